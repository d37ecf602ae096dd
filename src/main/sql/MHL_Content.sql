-- MHL_Content.sqlite: conference content read by DataBaseHelper.

-- One row per text line of a page, in "line" order. The page's title, image set and
-- button flags are read from its first row.
CREATE TABLE pages (
	pageID INTEGER NOT NULL,
	line INTEGER NOT NULL,
	text TEXT NOT NULL DEFAULT '',
	imageSet INTEGER NOT NULL DEFAULT 0,     -- n: thumbnails in image set n, graphic pages in set -n; 0 = none
	title TEXT NOT NULL DEFAULT '',
	note TEXT NOT NULL DEFAULT 'off',        -- note button unless 'off'
	feedback TEXT NOT NULL DEFAULT 'off',    -- feedback button unless 'off'
	document TEXT NOT NULL DEFAULT 'none',   -- document URL or 'none'
	voting TEXT NOT NULL DEFAULT 'off',      -- keypad voting button unless 'off'
	question TEXT NOT NULL DEFAULT 'off',    -- speaker question button unless 'off'
	speakerDoc TEXT NOT NULL DEFAULT 'off'   -- speaker document URL or 'off'
);

-- Every image file the app downloads, grouped in sets: page thumbnails (n), graphic
-- pages (-n), sponsor (-20), floor plans (-995 .. -999), at-a-glance images (-990).
CREATE TABLE images (
	imageSet INTEGER NOT NULL,
	name TEXT NOT NULL,
	sort INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE postcards (
	name TEXT NOT NULL,
	sort INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE welcome (
	text TEXT NOT NULL DEFAULT 'off',        -- extra welcome text or 'off'
	twitter TEXT,
	facebook TEXT,
	linkedin TEXT,
	website TEXT
);

-- Schedule entry of a page. x/y: floor plan position (a negative sum uses the page's
-- metadata map position); location 'none' = no map, 'exhibition' = no agenda button;
-- floor 1-4 picks the floor plan.
CREATE TABLE agenda (
	pageID INTEGER PRIMARY KEY,
	endTime TEXT NOT NULL,
	startTime TEXT NOT NULL,
	date TEXT NOT NULL,
	weekday TEXT NOT NULL,
	title TEXT NOT NULL,
	x INTEGER NOT NULL DEFAULT 0,
	y INTEGER NOT NULL DEFAULT 0,
	location TEXT NOT NULL DEFAULT 'none',
	room TEXT NOT NULL DEFAULT '',
	floor INTEGER NOT NULL DEFAULT 0
);

-- Map position, phone and category of a page; category flags are 0 or 1.
CREATE TABLE metadata (
	pageID INTEGER PRIMARY KEY,
	latitude TEXT NOT NULL DEFAULT '0',
	longitude TEXT NOT NULL DEFAULT '0',
	phone TEXT NOT NULL DEFAULT '',
	address TEXT NOT NULL DEFAULT '',
	title TEXT NOT NULL DEFAULT '',
	isBar INTEGER NOT NULL DEFAULT 0,
	isRestaurant INTEGER NOT NULL DEFAULT 0,
	isActivity INTEGER NOT NULL DEFAULT 0,
	isTravel INTEGER NOT NULL DEFAULT 0,
	isEntertainment INTEGER NOT NULL DEFAULT 0,
	isMedical INTEGER NOT NULL DEFAULT 0,
	isShop INTEGER NOT NULL DEFAULT 0,
	subtitle TEXT NOT NULL DEFAULT ''
);

-- Speakers and sessions linked to a page (or to a document id); each is a page itself.
CREATE TABLE speakers (
	pageID INTEGER NOT NULL,
	speakerID INTEGER NOT NULL,
	name TEXT NOT NULL
);

CREATE TABLE sessions (
	pageID INTEGER NOT NULL,
	sessionID INTEGER NOT NULL,
	title TEXT NOT NULL
);

-- Documents (content.sqlite abstracts) linked to a page.
CREATE TABLE pageAbstracts (
	pageID INTEGER NOT NULL,
	abstractID INTEGER NOT NULL
);

-- Menu entries. Top entries have parentID 0 and are picked by menuType and menuID;
-- an entry with pageID 0 is a submenu whose children have parentID = its id.
CREATE TABLE menu (
	id INTEGER PRIMARY KEY,
	menuType INTEGER NOT NULL DEFAULT 0,
	menuID INTEGER NOT NULL DEFAULT 0,
	parentID INTEGER NOT NULL DEFAULT 0,
	pageID INTEGER NOT NULL DEFAULT 0,
	title TEXT NOT NULL,
	sort INTEGER NOT NULL DEFAULT 0
);

-- Header (title, text, image) above a menu.
CREATE TABLE menuInfo (
	pageID INTEGER NOT NULL,
	menuID INTEGER NOT NULL,
	title TEXT NOT NULL,
	text TEXT NOT NULL,
	image TEXT NOT NULL
);
