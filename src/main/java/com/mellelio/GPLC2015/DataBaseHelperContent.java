/*
 * Answers the app's read-only lookups against the content database. openDataBase must run before
 * any getter, because every getter sends its SQL through the one shared handle via
 * DataBaseHelper.query, and close releases that handle. Each getter then passes the cursor to
 * DataBaseHelper.first, rows or column to get one row, every row or the first column. Callers
 * index the results by the column order written in each SELECT. The abstract lookups share one
 * SELECT prefix and differ only in the WHERE and ORDER BY clauses appended to it.
 */
package com.mellelio.GPLC2015;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the delegate database, content.sqlite in the given data folder: members and their
 * personal agendas, abstracts (documents), events, rewards and map places.
 */
public class DataBaseHelperContent {

	/**
	 * The name is appended straight to path, so path must end with a separator: a path of "x/"
	 * opens "x/content.sqlite".
	 */
	private static final String DB_NAME = "content.sqlite";

	/** Abstract rows: [0] title, [1] description, [2] link, [3] id, [4] options flag. */
	private static final String ABSTRACT = "SELECT title, description, link, id, options FROM abstracts ";

	private String path;
	private SQLiteDatabase myDataBase;

	public DataBaseHelperContent(Context context, String path) {
		this.path = path;
	}

	public void openDataBase() {
		// The database is opened read-only, so nothing in this class can change it.
		myDataBase = SQLiteDatabase.openDatabase(path + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
	}

	public void close() {
		if (myDataBase != null)
			myDataBase.close();
	}

	/**
	 * Each arg fills the next ? in sql, in order.
	 */
	private Cursor query(String sql, Object... args) {
		return DataBaseHelper.query(myDataBase, sql, args);
	}

	/** [0] first name (null when unknown), [1] last name, [2] email, [3] company, [4] chat id, [5] login. */
	public String[] getMemberID(String email) {
		return DataBaseHelper.first(query("SELECT firstName, lastName, email, company, chatID, login FROM members WHERE email = ?", email));
	}

	/** [0] first name, [1] last name of the member with this chat id. */
	public String[] getName(String chatID) {
		return DataBaseHelper.first(query("SELECT firstName, lastName FROM members WHERE chatID = ?", chatID));
	}

	/** Rows [0] first name, [1] last name, [2] chat id of the members whose name contains search. */
	public String[][] getMembers(String search) {
		// The name is matched as "first last", so a search can span both parts: "n Le" matches
		// "Ann Lee". An empty search gives "%%", which matches every member whose first and last
		// names are both non-null. SQLite's LIKE ignores ASCII case, and a % or _ typed in search
		// acts as a wildcard.
		return DataBaseHelper.rows(query("SELECT firstName, lastName, chatID FROM members WHERE firstName || ' ' || lastName LIKE ? ORDER BY lastName, firstName", "%" + search + "%"));
	}

	/** The agenda (page) ids of the member's personal agenda. */
	public String[] getPersonalAgenda(String chatID) {
		return DataBaseHelper.column(query("SELECT agendaID FROM personalAgenda WHERE chatID = ?", chatID));
	}

	/** Rows [0] title, [1] id, [2] description, [3] link of the page's documents. */
	public String[][] getAbstractIDs(int pageID) {
		return DataBaseHelper.rows(query("SELECT title, id, description, link FROM abstracts WHERE pageID = ? ORDER BY title", pageID));
	}

	public String getPDF(String name) {
		// Returns column [0] of the first row. With no matching name, the none result described at
		// getAbstract gives null here.
		return DataBaseHelper.first(query("SELECT url FROM pdfs WHERE name = ?", name))[0];
	}

	public String[] getAuthors() {
		// DISTINCT keeps each author once, however many abstracts they wrote.
		return DataBaseHelper.column(query("SELECT DISTINCT author FROM abstracts ORDER BY author"));
	}

	public String[] getTitle() {
		return DataBaseHelper.column(query("SELECT title FROM abstracts ORDER BY title"));
	}

	public String[][] getTitle(String title) {
		// The prefix ends in a space, so the WHERE clause can follow it directly. This is an exact
		// match: every abstract with this title comes back, in no set order.
		return DataBaseHelper.rows(query(ABSTRACT + "WHERE title = ?", title));
	}

	public String[][] getAuthor(String author) {
		return DataBaseHelper.rows(query(ABSTRACT + "WHERE author = ? ORDER BY title", author));
	}

	public String[][] getKey(String keyword) {
		return DataBaseHelper.rows(query(ABSTRACT + "WHERE keyword = ? ORDER BY title", keyword));
	}

	public String[][] getFreeSearchAbstracts(String author) {
		// Matches any author containing the text: "mit" finds "Smith".
		return DataBaseHelper.rows(query(ABSTRACT + "WHERE author LIKE ? ORDER BY title", "%" + author + "%"));
	}

	public String[][] getAllAbstracts() {
		return DataBaseHelper.rows(query(ABSTRACT + "ORDER BY title"));
	}

	/** One abstract row ([0] null when none). */
	public String[] getAbstract(int id) {
		return DataBaseHelper.first(query(ABSTRACT + "WHERE id = ?", id));
	}

	/** [0] title of the abstract whose id, negated, is given (notes on documents carry -id). */
	public String[] getAbstractTitle(int negatedID) {
		// Example: -12 looks up id 12.
		return DataBaseHelper.first(query("SELECT title FROM abstracts WHERE id = ?", -negatedID));
	}

	/** Rows [0] title, [1] start dd/MM/yyyy, [2] link or "off", [3] id, [4] options, [5] venue, [6] description, [7] end. */
	public String[][] getEvents() {
		// Rows are sorted by id, not by start date.
		return DataBaseHelper.rows(query("SELECT title, startDate, link, id, options, venue, description, endDate FROM events ORDER BY id"));
	}

	/** Rows [0] title, [1] description, [2] link, [3] id. */
	public String[][] getRewards() {
		return DataBaseHelper.rows(query("SELECT title, description, link, id FROM rewards ORDER BY id"));
	}

	/** [0] title (null unless the keyword is this reward's), [1] keyword, [2] id. */
	public String[] getReward(String keyword, int id) {
		// Both keyword and id must match: reward 3's keyword with id 3 returns its row, and the
		// same keyword with id 4 returns none.
		return DataBaseHelper.first(query("SELECT title, keyword, id FROM rewards WHERE keyword = ? AND id = ?", keyword, id));
	}

	/** Rows [0] snippet, [1] title, [2] longitude, [3] latitude. */
	public String[][] getMaps() {
		return DataBaseHelper.rows(query("SELECT snippet, title, longitude, latitude FROM maps ORDER BY id"));
	}
}
