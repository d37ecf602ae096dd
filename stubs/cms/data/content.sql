-- Sample data for content.sqlite (schema: src/main/sql/content.sql).
-- Members share the chat password of the chat server settings.

INSERT INTO members (email, firstName, lastName, company, chatID, login) VALUES
	('alice@localhost', 'Alice', 'Adams', 'Acme Tools', 'alice@localhost', 'alice'),
	('bob@localhost', 'Bob', 'Brown', 'Brightline', 'bob@localhost', 'bob'),
	('carol@localhost', 'Carol', 'Clark', 'Pier Books', 'carol@localhost', 'carol');

INSERT INTO personalAgenda (chatID, agendaID) VALUES
	('alice@localhost', 111),
	('alice@localhost', 113),
	('bob@localhost', 112);

INSERT INTO abstracts (id, pageID, title, description, link, author, keyword, options) VALUES
	(201, 111, 'Keynote: The Future of Practice', 'Opening keynote slides.', 'http://localhost:8765/docs/keynote.pdf', 'Ada Byron', 'Plenary', 1),
	(202, 111, 'Don''t Stop Learning', 'Plenary talk on lifelong learning.', 'http://localhost:8765/docs/learning.pdf', 'Tom O''Neill', 'Plenary', 1),
	(203, 0, 'Clinical Examination Skills', 'Checklist for the practical examination.', 'http://localhost:8765/docs/examination.pdf', 'Ada Byron', 'Examination', 0),
	(204, 112, 'Workshop Handbook', 'Exercises for the data workshop.', 'http://localhost:8765/docs/handbook.pdf', 'Sam Patel', 'Workshop', 1),
	(205, 0, 'Delegate Information', 'Practical information for delegates.', 'http://localhost:8765/docs/delegates.pdf', 'Conference Office', 'Other', 1);

INSERT INTO pdfs (name, url) VALUES
	('Speaker', 'http://localhost:8765/docs/speakers.pdf'),
	('BVHG', 'http://localhost:8765/docs/bvhg.pdf'),
	('BLTG', 'http://localhost:8765/docs/bltg.pdf'),
	('ABM', 'http://localhost:8765/docs/abm.pdf');

INSERT INTO events (id, title, startDate, endDate, link, options, venue, description) VALUES
	(1, 'Brighton Festival Preview', '13/03/2015', '14/03/2015', 'http://localhost:8765/events/festival', 0, 'Brighton Dome', 'A first look at this year''s festival.'),
	(2, 'Pier Walk', '15/03/2015', '15/03/2015', 'off', 0, 'Palace Pier', 'An evening walk along the pier.'),
	(3, 'Conference Dinner', '15/03/2015', '15/03/2015', 'http://localhost:8765/events/dinner', 0, 'Grand Hotel', 'Three courses with a view of the sea.');

INSERT INTO rewards (id, title, description, link, keyword) VALUES
	(501, 'Acme Tools', 'Stand A', 'http://localhost:8765/rewards/acme', 'hammer'),
	(502, 'Brightline', 'Stand B', 'http://localhost:8765/rewards/brightline', 'lighthouse'),
	(503, 'Pier Books', 'Stand C', 'http://localhost:8765/rewards/pierbooks', 'novel');

INSERT INTO maps (id, title, snippet, latitude, longitude) VALUES
	(1, 'Conference Centre', 'Main venue', '50.8215', '-0.1440'),
	(2, 'Seafront Restaurant', 'Lunch and dinner', '50.8203', '-0.1420'),
	(3, 'Brighton Station', 'Trains and taxis', '50.8290', '-0.1410');
