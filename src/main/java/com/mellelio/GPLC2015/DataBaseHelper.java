/*
 * Read-only access to the content database: call openDataBase before any query and close
 * afterwards. Every query goes through the static query helper, which binds each argument as a
 * string, and then through rows, column or first, which copy the cursor into plain String arrays
 * and close it, so callers never hold a cursor. DataBaseHelperChecklist uses the same static
 * helpers. The column order in each SELECT sets the array indices callers read, so changing a
 * SELECT list moves those indices.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the conference content database, MHL_Content.sqlite in the given data folder: pages,
 * menus, agenda, page details, images and the welcome text.
 */
public class DataBaseHelper {

	private static final String DB_NAME = "MHL_Content.sqlite";

	/**
	 * The data folder path. The file name is appended with no separator, so the path must end in
	 * one.
	 */
	private String path;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context, String path) {
		this.path = path;
	}

	public void openDataBase() {
		// Opened read-only, so any write through this connection fails; opening a missing file
		// throws here.
		myDataBase = SQLiteDatabase.openDatabase(path + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
	}

	public void close() {
		// The null check lets close run even when openDataBase was never called or threw.
		if (myDataBase != null)
			myDataBase.close();
	}

	private Cursor query(String sql, Object... args) {
		return query(myDataBase, sql, args);
	}

	/** Runs sql on db with args as its parameters. */
	static Cursor query(SQLiteDatabase db, String sql, Object... args) {
		// rawQuery takes only strings, so each argument is bound as its String.valueOf text;
		// pageID 12, for example, becomes "12".
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = String.valueOf(args[i]);
		return db.rawQuery(sql, values);
	}

	/** Every row of the cursor, each as a String array; closes the cursor. */
	static String[][] rows(Cursor c) {
		// Sized from getCount before reading, and a NULL column comes back as a null element.
		String[][] result = new String[c.getCount()][c.getColumnCount()];
		for (int r = 0; c.moveToNext(); r++)
			for (int i = 0; i < c.getColumnCount(); i++)
				result[r][i] = c.getString(i);
		c.close();
		return result;
	}

	/** The first column of every row; closes the cursor. */
	static String[] column(Cursor c) {
		String[] result = new String[c.getCount()];
		for (int r = 0; c.moveToNext(); r++)
			result[r] = c.getString(0);
		c.close();
		return result;
	}

	/** The first row, or an array of nulls when there is none; closes the cursor. */
	static String[] first(Cursor c) {
		// Sized by the column count even when there is no row, so callers can read [0] and get
		// null instead of an exception; the null page id of getAgenda relies on this.
		String[] result = new String[c.getColumnCount()];
		if (c.moveToFirst())
			for (int i = 0; i < result.length; i++)
				result[i] = c.getString(i);
		c.close();
		return result;
	}

	/** Every file name to download into the data folder. */
	public String[] getImages() {
		// UNION also removes duplicates, so a file named in several tables is listed once.
		return column(query("SELECT name FROM images UNION SELECT name FROM postcards UNION SELECT image FROM menuInfo"));
	}

	/** [0] welcome text or "off", [1]..[4] links. */
	public String[] getWelcomeText() {
		return first(query("SELECT text, twitter, facebook, linkedin, website FROM welcome"));
	}

	/** [0] page id (null when none), [1] end, [2] start, [3] date, [4] weekday, [5] title, [6] x, [7] y, [8] location, [9] room, [10] floor. */
	public String[] getAgenda(int pageID) {
		return first(query("SELECT pageID, endTime, startTime, date, weekday, title, x, y, location, room, floor FROM agenda WHERE pageID = ?", pageID));
	}

	/** The page's text rows in order; see the columns in MHL_Content.sql. */
	public String[][] getPageText(int pageID) {
		return rows(query("SELECT text, pageID, imageSet, title, note, feedback, document, line, voting, question, speakerDoc FROM pages WHERE pageID = ? ORDER BY line", pageID));
	}

	/** [0] latitude, [1] longitude, [2] phone, [3] address, [4] title, [5]..[11] category flags (null when none), [12] subtitle. */
	public String[] getMetaData(int pageID) {
		return first(query("SELECT latitude, longitude, phone, address, title, isBar, isRestaurant, isActivity, isTravel, isEntertainment, isMedical, isShop, subtitle FROM metadata WHERE pageID = ?", pageID));
	}

	public String[] getPageImages(int imageSet) {
		return column(query("SELECT name FROM images WHERE imageSet = ? ORDER BY sort", imageSet));
	}

	public String[] getSponsorImages(int imageSet) {
		return column(query("SELECT name FROM images WHERE imageSet = ? ORDER BY sort", imageSet));
	}

	public String[] getPostcardImages() {
		return column(query("SELECT name FROM postcards ORDER BY sort"));
	}

	public String[] getSpeakerIDs(int pageID) {
		return column(query("SELECT speakerID FROM speakers WHERE pageID = ? ORDER BY name", pageID));
	}

	public String[] getSessionIDs(int pageID) {
		return column(query("SELECT sessionID FROM sessions WHERE pageID = ? ORDER BY title", pageID));
	}

	public String[] getAbstractIDs(int pageID) {
		return column(query("SELECT abstractID FROM pageAbstracts WHERE pageID = ?", pageID));
	}

	/** Rows [0] name, [1] the speaker's page id. */
	public String[][] getSpeakers(int pageID) {
		return rows(query("SELECT name, speakerID FROM speakers WHERE pageID = ? ORDER BY name", pageID));
	}

	/** Rows [0] title, [1] the session's page id. */
	public String[][] getSessions(int pageID) {
		return rows(query("SELECT title, sessionID FROM sessions WHERE pageID = ? ORDER BY title", pageID));
	}

	/** Top menu rows [0] title, [1] page id (0 = submenu), [2] menu entry id (parent of its children), [3] sort. */
	public String[][] getMenu(int menuType, int menuID) {
		// parentID = 0 keeps only top-level entries; their children come from getChildList with
		// the entry's id.
		return rows(query("SELECT title, pageID, id, sort FROM menu WHERE menuType = ? AND menuID = ? AND parentID = 0 ORDER BY sort", menuType, menuID));
	}

	/** Rows [0] title, [1] page id (0 = submenu), [2] menu entry id. */
	public String[][] getChildList(int parentID) {
		return rows(query("SELECT title, pageID, id FROM menu WHERE parentID = ? ORDER BY sort", parentID));
	}

	/** Rows [0] title, [1] text of a menu's header. */
	public String[][] getInfoText(int pageID, int menuID) {
		return rows(query("SELECT title, text FROM menuInfo WHERE pageID = ? AND menuID = ?", pageID, menuID));
	}

	public String getInfoImage(int pageID, int menuID) {
		// Takes [0] of first, so the result is null when that page and menu have no header row.
		return first(query("SELECT image FROM menuInfo WHERE pageID = ? AND menuID = ?", pageID, menuID))[0];
	}

	public String getPageTitle(int pageID) {
		// A page is stored as one row per line, and ORDER BY line takes the title from its first
		// line.
		return first(query("SELECT title FROM pages WHERE pageID = ? ORDER BY line", pageID))[0];
	}

	/** Rows [0] menu title, [1] paragraph, [2] page id, [3] page title of the menu entry's page. */
	public String[][] getSpecialOffers(String title, int menuID) {
		// The join gives one row per page line for every menu entry with that title in the menu,
		// ordered by line.
		return rows(query("SELECT m.title, p.text, p.pageID, p.title FROM menu m JOIN pages p ON p.pageID = m.pageID WHERE m.title = ? AND m.menuID = ? ORDER BY p.line", title, menuID));
	}
}
