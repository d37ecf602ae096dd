-- Sample data for MHL_Content.sqlite (schema: src/main/sql/MHL_Content.sql).
-- Page markup: a styled run is written <!*!><!*span*STYLE*SIZE*!>text<!*!>
-- (STYLE b = bold, i = italic; SIZE 8..16); an empty row starts a new paragraph.

INSERT INTO welcome (text, twitter, facebook, linkedin, website) VALUES
	('Enjoy three days of talks, workshops and the exhibition on the Brighton seafront.',
	 'http://localhost:8765/social/twitter', 'http://localhost:8765/social/facebook',
	 'http://localhost:8765/social/linkedin', 'http://localhost:8765/social/website');

-- Pages
INSERT INTO pages (pageID, line, text, imageSet, title, note) VALUES
	(101, 1, '<!*!><!*span*b*16*!>Welcome to GPLC 2015<!*!>', 1, 'Welcome', 'on'),
	(101, 2, 'Three days of talks, workshops and an exhibition in Brighton.', 1, 'Welcome', 'on'),
	(101, 3, '', 1, 'Welcome', 'on'),
	(101, 4, 'Registration opens at <!*!><!*span*b*12*!>08:30<!*!> in the foyer.', 1, 'Welcome', 'on'),
	(101, 5, '<!*!><!*span*i*10*!>Please wear your badge at all times.<!*!>', 1, 'Welcome', 'on');

INSERT INTO pages (pageID, line, text, imageSet, title) VALUES
	(102, 1, 'Floor plan guide', 5, 'Floor Plan Guide');

INSERT INTO pages (pageID, line, text, title, note, feedback, document, voting, question, speakerDoc) VALUES
	(111, 1, '<!*!><!*span*b*16*!>Opening Plenary<!*!>', 'Opening Plenary', 'on', 'on', 'http://localhost:8765/docs/opening.pdf', 'on', 'on', 'http://localhost:8765/docs/speakers.pdf'),
	(111, 2, 'Saturday 14 March, 09:00 - 10:00, Main Hall.', 'Opening Plenary', 'on', 'on', 'http://localhost:8765/docs/opening.pdf', 'on', 'on', 'http://localhost:8765/docs/speakers.pdf'),
	(111, 3, '', 'Opening Plenary', 'on', 'on', 'http://localhost:8765/docs/opening.pdf', 'on', 'on', 'http://localhost:8765/docs/speakers.pdf'),
	(111, 4, '<!*!><!*span*i*12*!>Chaired by Dr Ada Byron<!*!>', 'Opening Plenary', 'on', 'on', 'http://localhost:8765/docs/opening.pdf', 'on', 'on', 'http://localhost:8765/docs/speakers.pdf'),
	(111, 5, 'The conference opens with a keynote on the future of practice, followed by questions from the floor.', 'Opening Plenary', 'on', 'on', 'http://localhost:8765/docs/opening.pdf', 'on', 'on', 'http://localhost:8765/docs/speakers.pdf');

INSERT INTO pages (pageID, line, text, title, feedback, document) VALUES
	(112, 1, 'Hands-on session: bring a laptop.', 'Workshop: Data in Practice', 'on', 'http://localhost:8765/docs/workshop.pdf');

INSERT INTO pages (pageID, line, text, title) VALUES
	(113, 1, 'Posters are on show in the foyer all afternoon.', 'Poster Session'),
	(114, 1, 'Drinks and canapes on the roof terrace.', 'Delegates'' Reception'),
	(115, 1, 'More than twenty exhibitors in the exhibition hall.', 'Exhibition Hall'),
	(116, 1, 'Closing words from the organising committee.', 'Closing Remarks'),
	(117, 1, 'Sing along in the bar from 22:00.', 'Karaoke Night'),
	(120, 1, 'Lunch is served in restaurants around The Lanes.', 'Lunch in the City'),
	(130, 1, 'Dr Ada Byron leads the practice research group.', 'Dr Ada Byron'),
	(131, 1, 'Prof Tom O''Neill teaches clinical examination.', 'Prof Tom O''Neill'),
	(140, 1, 'Tools for every practice. Visit us at stand A.', 'Acme Tools'),
	(141, 1, 'Lighting for surgeries. Visit us at stand B.', 'Brightline'),
	(142, 1, 'Books and journals. Visit us at stand C.', 'Pier Books'),
	(150, 1, 'Fish and chips on the seafront, two minutes from the venue.', 'Seafront Restaurant'),
	(151, 1, 'Trains to London every 15 minutes; taxis wait outside the station.', 'Travel'),
	(160, 1, '20% off at the conference shop.', 'Special Offers'),
	(160, 2, '', 'Special Offers'),
	(160, 3, 'Show your badge at the till.', 'Special Offers');

-- Images: thumbnails of page 101 (set 1), graphic page of page 102 (set -5), special offer
-- page 160, sponsor (-20), floor plans (-995 floor 4, -996 floor 1, -997 floor 2, -998 floor 3,
-- -999 venue), at a glance (-990).
INSERT INTO images (imageSet, name, sort) VALUES
	(1, 'welcome1.png', 1),
	(1, 'welcome2.png', 2),
	(1, 'welcome3.png', 3),
	(-5, 'guide.png', 1),
	(-5, 'guide@2x.png', 2),
	(160, 'offer1.png', 1),
	(-20, 'sponsor.png', 1),
	(-995, 'floor4_plan.png', 1),
	(-996, 'floor1_plan.png', 1),
	(-997, 'floor2_plan.png', 1),
	(-998, 'floor3_plan.png', 1),
	(-999, 'venue_plan.png', 1),
	(-990, 'saturday_agenda.png', 1),
	(-990, 'sunday_agenda.png', 2),
	(-990, 'monday_agenda.png', 3),
	(-990, 'saturday_fringe.png', 4),
	(-990, 'sunday_fringe.png', 5),
	(-990, 'monday_fringe.png', 6);

INSERT INTO postcards (name, sort) VALUES
	('postcard1.png', 1),
	('postcard2.png', 2),
	('postcard3.png', 3);

-- Agenda: floors 1-4, an exhibition entry, a map entry (negative x+y), one without a map.
INSERT INTO agenda (pageID, endTime, startTime, date, weekday, title, x, y, location, room, floor) VALUES
	(111, '10:00', '09:00', '14 Mar 2015', 'Saturday', 'Opening Plenary', 120, 80, 'Main Hall', 'Main Hall', 1),
	(112, '12:00', '10:30', '14 Mar 2015', 'Saturday', 'Workshop: Data in Practice', 200, 150, 'Room 2A', 'Room 2A', 2),
	(113, '15:30', '14:00', '15 Mar 2015', 'Sunday', 'Poster Session', 60, 40, 'Foyer', 'Foyer', 3),
	(114, '21:00', '19:00', '14 Mar 2015', 'Saturday', 'Delegates'' Reception', 90, 90, 'Roof Terrace', 'Roof Terrace', 4),
	(115, '17:00', '09:00', '16 Mar 2015', 'Monday', 'Exhibition Hall', 300, 200, 'exhibition', 'Hall', 1),
	(116, '16:30', '16:00', '16 Mar 2015', 'Monday', 'Closing Remarks', 0, 0, 'none', 'Main Hall', 1),
	(120, '13:30', '12:30', '15 Mar 2015', 'Sunday', 'Lunch in the City', -1, -1, 'The Lanes', '', 0);

INSERT INTO metadata (pageID, latitude, longitude, phone, address, title, isBar, isRestaurant, isTravel, subtitle) VALUES
	(120, '50.8229', '-0.1398', '', 'The Lanes, Brighton', 'Lunch in the City', 0, 1, 0, 'The Lanes'),
	(140, '0', '0', '01273 555 123', 'Stand A', 'Acme Tools', 0, 0, 0, 'Stand A'),
	(150, '50.8203', '-0.1420', '01273 000 111', 'King''s Road, Brighton', 'Seafront Restaurant', 1, 1, 0, 'King''s Road'),
	(151, '0', '0', '01273 111 222', 'Queens Road, Brighton', 'Travel', 0, 0, 1, 'Station');

INSERT INTO speakers (pageID, speakerID, name) VALUES
	(111, 130, 'Dr Ada Byron'),
	(111, 131, 'Prof Tom O''Neill'),
	(201, 130, 'Dr Ada Byron'),
	(202, 131, 'Prof Tom O''Neill');

INSERT INTO sessions (pageID, sessionID, title) VALUES
	(111, 112, 'Workshop: Data in Practice'),
	(201, 111, 'Opening Plenary'),
	(202, 111, 'Opening Plenary');

INSERT INTO pageAbstracts (pageID, abstractID) VALUES
	(111, 201),
	(111, 202);

-- Menus: left 1/28 (down to a fifth level), right 2/18, special offers in menu 4.
INSERT INTO menu (id, menuType, menuID, parentID, pageID, title, sort) VALUES
	(1, 1, 28, 0, 101, 'Welcome', 1),
	(2, 1, 28, 0, 0, 'Programme', 2),
	(3, 1, 28, 0, 102, 'Floor Plan Guide', 3),
	(4, 1, 28, 0, 0, 'Speakers', 4),
	(5, 1, 28, 0, 199, 'Coming Soon', 5),
	(21, 1, 28, 2, 0, 'Saturday 14 March', 1),
	(22, 1, 28, 2, 0, 'Sunday 15 March', 2),
	(23, 1, 28, 2, 0, 'Monday 16 March', 3),
	(211, 1, 28, 21, 111, 'Opening Plenary', 1),
	(212, 1, 28, 21, 112, 'Workshop: Data in Practice', 2),
	(213, 1, 28, 21, 0, 'Evening', 3),
	(2131, 1, 28, 213, 114, 'Delegates'' Reception', 1),
	(2132, 1, 28, 213, 0, 'Late Night', 2),
	(21321, 1, 28, 2132, 117, 'Karaoke Night', 1),
	(221, 1, 28, 22, 113, 'Poster Session', 1),
	(222, 1, 28, 22, 120, 'Lunch in the City', 2),
	(231, 1, 28, 23, 115, 'Exhibition Hall', 1),
	(232, 1, 28, 23, 116, 'Closing Remarks', 2),
	(41, 1, 28, 4, 130, 'Dr Ada Byron', 1),
	(42, 1, 28, 4, 131, 'Prof Tom O''Neill', 2),
	(6, 2, 18, 0, 0, 'Exhibitors', 1),
	(7, 2, 18, 0, 150, 'Where to Eat', 2),
	(8, 2, 18, 0, 151, 'Travel', 3),
	(61, 2, 18, 6, 140, 'Stand A: Acme Tools', 1),
	(62, 2, 18, 6, 0, 'More Exhibitors', 2),
	(621, 2, 18, 62, 141, 'Stand B: Brightline', 1),
	(622, 2, 18, 62, 0, 'Hall C', 2),
	(6221, 2, 18, 622, 142, 'Stand C: Pier Books', 1),
	(9, 0, 4, 0, 160, 'Special Offers', 1);

INSERT INTO menuInfo (pageID, menuID, title, text, image) VALUES
	(109, 28, 'Conference Guide', 'Programme, speakers and the venue at a glance.', 'menu_left.png'),
	(70, 18, 'Exhibition & City', 'Exhibitors, food and travel around Brighton.', 'menu_right.png');
