-- content.sqlite: delegates, documents, events, rewards and places read by DataBaseHelperContent.

CREATE TABLE members (
	email TEXT PRIMARY KEY,                  -- lower case
	firstName TEXT NOT NULL,
	lastName TEXT NOT NULL,
	company TEXT NOT NULL DEFAULT '',
	chatID TEXT NOT NULL,                    -- login@chat server
	login TEXT NOT NULL
);

CREATE TABLE personalAgenda (
	chatID TEXT NOT NULL,
	agendaID INTEGER NOT NULL                -- page id of an agenda entry
);

-- Documents. options 1 = the options dialog, else the PDF opens at once.
CREATE TABLE abstracts (
	id INTEGER PRIMARY KEY,
	pageID INTEGER NOT NULL DEFAULT 0,       -- page the document belongs to
	title TEXT NOT NULL,
	description TEXT NOT NULL DEFAULT '',
	link TEXT NOT NULL,
	author TEXT NOT NULL,
	keyword TEXT NOT NULL,
	options INTEGER NOT NULL DEFAULT 1
);

-- Fixed documents by name.
CREATE TABLE pdfs (
	name TEXT PRIMARY KEY,
	url TEXT NOT NULL
);

-- Dates dd/MM/yyyy; link 'off' = nothing to view.
CREATE TABLE events (
	id INTEGER PRIMARY KEY,
	title TEXT NOT NULL,
	startDate TEXT NOT NULL,
	endDate TEXT NOT NULL,
	link TEXT NOT NULL DEFAULT 'off',
	options INTEGER NOT NULL DEFAULT 0,
	venue TEXT NOT NULL DEFAULT '',
	description TEXT NOT NULL DEFAULT ''
);

-- Reward card: one keyword (lower case) per exhibitor.
CREATE TABLE rewards (
	id INTEGER PRIMARY KEY,
	title TEXT NOT NULL,
	description TEXT NOT NULL DEFAULT '',
	link TEXT NOT NULL DEFAULT '',
	keyword TEXT NOT NULL
);

CREATE TABLE maps (
	id INTEGER PRIMARY KEY,
	title TEXT NOT NULL,
	snippet TEXT NOT NULL DEFAULT '',
	latitude TEXT NOT NULL,
	longitude TEXT NOT NULL
);
