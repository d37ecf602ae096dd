-- conferenceInfo.sqlite: the user's own data, written by DataBaseHelperChecklist. Ships empty.

CREATE TABLE history (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	date TEXT NOT NULL,
	message TEXT NOT NULL,
	chatID TEXT NOT NULL,                    -- the chat partner
	sender TEXT NOT NULL                     -- 'You' or 'notYou'
);

CREATE TABLE offlineMessages (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	date TEXT NOT NULL,
	message TEXT NOT NULL,
	chatID TEXT NOT NULL,
	sender TEXT NOT NULL
);

-- Personal agenda: page ids above 0, own appointments 0, -1, -2 ...
CREATE TABLE agenda (
	pageID INTEGER NOT NULL,
	endTime TEXT,
	startTime TEXT,
	date TEXT,
	weekday TEXT,
	title TEXT
);

-- Reward ids answered and page ids whose feedback was sent.
CREATE TABLE rewards (
	rewardID INTEGER NOT NULL
);

CREATE TABLE contacts (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	firstName TEXT,
	lastName TEXT,
	company TEXT,
	position TEXT,
	department TEXT,
	email TEXT,
	phone TEXT,
	mobile TEXT,
	web TEXT,
	twitter TEXT,
	facebook TEXT,
	linkedin TEXT,
	about TEXT
);

-- Documents kept offline in the data folder.
CREATE TABLE onlineOffline (
	abstractID INTEGER NOT NULL,
	docName TEXT NOT NULL
);

-- Personal briefcase of document ids.
CREATE TABLE briefcase (
	abstractID INTEGER NOT NULL
);

-- Notes: pageID above 0 a page, below 0 a document's negated id, 0 a general note.
CREATE TABLE notes (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	pageID INTEGER NOT NULL,
	note TEXT NOT NULL
);
