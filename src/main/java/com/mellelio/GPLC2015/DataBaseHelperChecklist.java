/*
 * The read-write companion to DataBaseHelper for the user's own data, opened with openDataBase and
 * released with close around each use. Reads reuse DataBaseHelper's static query, rows, column and
 * first, so results are String arrays and cursors never leak out; writes are ContentValues
 * inserts, one update and id-based deletes. Several getters answer yes or no by returning the id
 * or 0, or an empty array, when nothing is stored. No method checks for duplicates, so inserting
 * the same agenda entry, reward or briefcase document twice stores two rows unless the schema
 * refuses them.
 */
package com.mellelio.GPLC2015;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the user's own database, conferenceInfo.sqlite in the given data folder: chat
 * history, offline messages, personal agenda, rewards (also the feedback-sent marks), contacts,
 * documents kept offline, the personal briefcase and notes.
 */
public class DataBaseHelperChecklist {

	private static final String DB_NAME = "conferenceInfo.sqlite";

	/** The 13 contact fields in the order BusinessCard shows them. */
	private static final String[] CONTACT = { "firstName", "lastName", "company", "position", "department", "email",
			"phone", "mobile", "web", "twitter", "facebook", "linkedin", "about" };

	private String path;
	private SQLiteDatabase myDataBase;

	public DataBaseHelperChecklist(Context context, String path) {
		this.path = path;
	}

	public void openDataBase() {
		// Opened read-write, and the file must already exist, because openDatabase without
		// CREATE_IF_NECESSARY does not create it.
		myDataBase = SQLiteDatabase.openDatabase(path + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
	}

	public void close() {
		if (myDataBase != null)
			myDataBase.close();
	}

	private Cursor query(String sql, Object... args) {
		return DataBaseHelper.query(myDataBase, sql, args);
	}

	private int firstInt(Cursor c) {
		// Returns 0 when no row matches, which callers read as "not stored", so a stored value of
		// 0 cannot be told apart from absence.
		int result = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return result;
	}

	private void delete(String table, String column, int value) {
		// The column name is pasted into the WHERE clause and only the value is bound, so only the
		// fixed column names this class passes belong there.
		myDataBase.delete(table, column + " = ?", new String[] { String.valueOf(value) });
	}

	// chat history

	/** Rows [0] id, [1] date, [2] message, [3] chat id, [4] "You" or "notYou". */
	public String[][] getHistory(String chatID) {
		// Ordered by id, which keeps messages in insertion order as long as ids grow with each
		// insert.
		return DataBaseHelper.rows(query("SELECT id, date, message, chatID, sender FROM history WHERE chatID = ? ORDER BY id", chatID));
	}

	public void insertHistory(String date, String message, String chatID, String sender) {
		insertMessage("history", date, message, chatID, sender);
	}

	/** A chat message row, as history and offline messages both keep it. */
	private void insertMessage(String table, String date, String message, String chatID, String sender) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("message", message);
		values.put("chatID", chatID);
		values.put("sender", sender);
		myDataBase.insert(table, null, values);
	}

	public void deleteHistory(int id) {
		delete("history", "id", id);
	}

	// offline messages

	/** Rows [0] id, [1] date, [2] message, [3] chat id. */
	public String[][] getOfflineMessages() {
		return DataBaseHelper.rows(query("SELECT id, date, message, chatID FROM offlineMessages ORDER BY id"));
	}

	public void insertOfflineMessages(String date, String message, String chatID, String sender) {
		insertMessage("offlineMessages", date, message, chatID, sender);
	}

	public void deleteOfflineMessage(int id) {
		delete("offlineMessages", "id", id);
	}

	/** The chat id of an offline message. */
	public String getChatID(int id) {
		// Takes [0] of first, so the result is null when no offline message has that id.
		return DataBaseHelper.first(query("SELECT chatID FROM offlineMessages WHERE id = ?", id))[0];
	}

	// personal agenda

	/** [0] page id (null when not in the agenda), [1] end, [2] start, [3] date, [4] weekday, [5] title. */
	public String[] getAgenda(int pageID) {
		return DataBaseHelper.first(query("SELECT pageID, endTime, startTime, date, weekday, title FROM agenda WHERE pageID = ?", pageID));
	}

	/** Every entry, columns as getAgenda(int). */
	public String[][] getAgenda() {
		// Ordered by rowid, so entries come in the order they were added, not by date or start
		// time.
		return DataBaseHelper.rows(query("SELECT pageID, endTime, startTime, date, weekday, title FROM agenda ORDER BY rowid"));
	}

	public void insertAgenda(int pageID, String endTime, String startTime, String date, String weekday, String title) {
		ContentValues values = new ContentValues();
		values.put("pageID", pageID);
		values.put("endTime", endTime);
		values.put("startTime", startTime);
		values.put("date", date);
		values.put("weekday", weekday);
		values.put("title", title);
		myDataBase.insert("agenda", null, values);
	}

	// rewards answered and feedback sent

	/** The id when it is stored, 0 when not. */
	public int getRewardID(int id) {
		// Returns the id itself when a row matches: getRewardID(7) gives 7 if 7 is stored and 0
		// otherwise.
		return firstInt(query("SELECT rewardID FROM rewards WHERE rewardID = ?", id));
	}

	public String[] getRewardIDs() {
		return DataBaseHelper.column(query("SELECT rewardID FROM rewards ORDER BY rowid"));
	}

	public void insertReward(int id) {
		ContentValues values = new ContentValues();
		values.put("rewardID", id);
		myDataBase.insert("rewards", null, values);
	}

	// contacts

	/** The 13 fields of one contact, in BusinessCard order ([0] null when none). */
	public String[] getContacts(int id) {
		return DataBaseHelper.first(query("SELECT firstName, lastName, company, position, department, email, phone, mobile, web, twitter, facebook, linkedin, about FROM contacts WHERE id = ?", id));
	}

	/** Rows [0] id, [1] first name, [2] last name, [3] company, [4] position. */
	public String[][] getContacts() {
		// Sorted by last name and then first name; the listing's positions follow this order.
		return DataBaseHelper.rows(query("SELECT id, firstName, lastName, company, position FROM contacts ORDER BY lastName, firstName"));
	}

	/** Stores the 13 fields given in BusinessCard order. */
	public void insertContacts(String[] details) {
		ContentValues values = new ContentValues();
		// details must hold at least 13 values in CONTACT order; extra values are ignored, and
		// fewer throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < CONTACT.length; i++)
			values.put(CONTACT[i], details[i]);
		myDataBase.insert("contacts", null, values);
	}

	public void deleteContacts(int id) {
		delete("contacts", "id", id);
	}

	// documents kept offline

	/** The document's id when it is kept offline, 0 when not. */
	public int getOnlineOffline(int id) {
		return firstInt(query("SELECT abstractID FROM onlineOffline WHERE abstractID = ?", id));
	}

	public void insertOnlineOffline(int id, String docName) {
		ContentValues values = new ContentValues();
		values.put("abstractID", id);
		values.put("docName", docName);
		myDataBase.insert("onlineOffline", null, values);
	}

	public void deleteOnlineOffline(int id) {
		delete("onlineOffline", "abstractID", id);
	}

	// personal briefcase

	/** The id when the document is in the briefcase, empty when not. */
	public Integer[] getAbstract(int id) {
		// Length 1 when the document is stored once and 0 when it is not; a document added twice
		// gives length 2.
		Cursor c = query("SELECT abstractID FROM briefcase WHERE abstractID = ?", id);
		Integer[] result = new Integer[c.getCount()];
		for (int r = 0; c.moveToNext(); r++)
			result[r] = c.getInt(0);
		c.close();
		return result;
	}

	/** The ids of the documents in the briefcase. */
	public String[] getBriefcase() {
		return DataBaseHelper.column(query("SELECT abstractID FROM briefcase ORDER BY rowid"));
	}

	public void insertBriefcase(int id) {
		ContentValues values = new ContentValues();
		values.put("abstractID", id);
		myDataBase.insert("briefcase", null, values);
	}

	// notes

	/** Rows [0] page id (above 0 a page, below 0 a document's negated id, 0 general), [1] note id, [2] text; each kind together. */
	public String[][] getNotes() {
		// Sorting on the two true-or-false expressions puts page notes first, then document notes,
		// then general notes, each by id; page ids 0, -4 and 9 come out as 9, -4, 0.
		return DataBaseHelper.rows(query("SELECT pageID, id, note FROM notes ORDER BY pageID > 0 DESC, pageID < 0 DESC, id"));
	}

	/** The note's row, columns as getNotes. */
	public String[][] getNote(int id) {
		return DataBaseHelper.rows(query("SELECT pageID, id, note FROM notes WHERE id = ?", id));
	}

	/**
	 * pageID uses the encoding of getNotes, so a document's note passes the document id negated,
	 * for example 12 as -12.
	 */
	public void insertNotes(String note, int pageID) {
		ContentValues values = new ContentValues();
		values.put("pageID", pageID);
		values.put("note", note);
		myDataBase.insert("notes", null, values);
	}

	public void updateNote(String note, int id) {
		ContentValues values = new ContentValues();
		values.put("note", note);
		// Changes only the text; the note keeps its id and the page it belongs to.
		myDataBase.update("notes", values, "id = ?", new String[] { String.valueOf(id) });
	}

	public void deleteNotes(int id) {
		delete("notes", "id", id);
	}
}
