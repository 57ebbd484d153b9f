/*
 * Wraps a prebuilt SQLite file. The constructor copies it from the app assets into the databases
 * directory when no readable copy exists. The class then answers stop, line and favourite lookups
 * over the STOP, LINES and FAVORITES tables. Every query goes through queryRows, which opens the
 * helper's database, turns each result row into a ContentValues in an ArrayList, and closes the
 * database again. insertRow and deleteRows follow the same open-then-close pattern. String
 * arguments mostly go into quoted SQL literals after each single quote is doubled.
 */
package com.pelsatec.yabus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelsatec.yabus.log.CallerLocation;
import com.pelsatec.yabus.log.TitleCaser;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Base de datos local con:
 * Tablas:
 * STOP: Paradas de autobus
 * LINES: Lineas de autobuses
 * FAVORITES:  Paradas favoritas de usuario
 * 
 *    
 * Métodos:
 * 
 * findStopsInArea(minlat, maxlat, minlon, maxlon) retorna paradas dentro de esas coordenadas
 * queryRows(String SQL) retorña los registros de una query sql
 * getStopsForLine(line,direction) retorña las paradas de una linea y sentido
 * 
 *   
 */
public class YabusDatabase extends SQLiteOpenHelper implements FavoritesStore {
	/**
	 * Static, and set by each constructor to the parent folder of getDatabasePath plus "/".
	 * databaseExists and copyDatabaseFromAssets build the file path from it, so both depend on a
	 * constructor having run first.
	 */
	private static String DB_PATH = "";
	private static final String DB_NAME = "yabus.sqlite";
	private SQLiteDatabase database;
	Context context;
	/**
	 * Starts false, so each Log.v guarded by it is skipped.
	 */
	private Boolean debugEnabled = false;
	String logTag;

	public YabusDatabase(Context context) {
		// Version 10. On a version change onUpgrade calls onCreate, which keeps FAVORITES, so
		// saved favourites stay.
		super(context, DB_NAME, null, 10);
		this.context = context;
		this.logTag = context.getString(R.string.tag4logs);
		// path en alamecimanto interno para copiar la base de datos altiendo
		// from que esta en assets
		DB_PATH = this.context.getDatabasePath(DB_NAME).getParent() + "/";
		// catch (Exception) does not catch an Error. A failed asset copy therefore propagates as
		// "Error copying database", while any other exception becomes "Unable to create database".
		try {
			this.ensureDatabase();
		} catch (Exception e) {
			throw new Error("Unable to create database");
		}
	}

	/**
	 * Returns true only if the file opens read-only. Any failure to open counts as missing, which
	 * makes ensureDatabase copy the asset over it.
	 */
	private boolean databaseExists() {

		SQLiteDatabase checkDB = null;

		try {
			checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteCantOpenDatabaseException e) {
			Log.v("marlow", "can´ open Db");
		} catch (Exception e) {
			Log.v("marlow", "Database doesn't exist... copying it");
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	// abrir base de datos y copiar database de .assets android
	private void copyDatabaseFromAssets() throws IOException {
		// desde /assets/
		InputStream myInput = context.getAssets().open(DB_NAME);
		// a dispositivo to - > /data/data/el_paquete_java/databases/
		String outFileName = DB_PATH + DB_NAME;
		// FileOutputStream replaces any file already at this path, including the empty one that
		// ensureDatabase had just opened.
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// The copy proceeds in chunks of up to 1024 bytes. read returns -1 at end of stream, which
		// ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Obtiene las paradas respecto a unas coordenadas proporcionadas minlat ,
	 * maxlat , minlon , maxlo
	 */
	public ArrayList findStopsInArea(double minlat, double maxlat,
			double minlon, double maxlon) {
		// Only the longitude width is checked. With minlon -3.72 and maxlon -3.68, the width is
		// 0.04, so the box becomes center ±0.005: longitude -3.705 to -3.695, and latitude
		// likewise around its own center. A box 0.01 wide or less is used as given.
		if ((maxlon - minlon) > 0.01) {
			double centerLon = ((minlon + maxlon) / (double) 2);
			double centerlat = ((minlat + maxlat) / (double) 2);
			// Recalculo o parametros minimo y maximo manteniendo el centro y
			// usando una diferencial de ancho y alto aceptable.
			double newdifference = 0.005;
			minlon = centerLon - newdifference;
			maxlon = centerLon + newdifference;
			minlat = centerlat - newdifference;
			maxlat = centerlat + newdifference;
		}

		// Bounds are strict, so a stop lying exactly on an edge is left out.
		String latBetween = " LATITUDE  > " + minlat
				+ " AND LATITUDE  < " + maxlat + " ";
		String lonBetween = " LONGITUDE > " + minlon
				+ " AND LONGITUDE < " + maxlon + " ";
		String sql = "select * from STOP WHERE " + latBetween + " AND "
				+ lonBetween;
		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation() + "sqlquery: "
					+ sql);
		return queryRows(sql);
	}

	/**
	 * Runs any SQL text and returns one ContentValues per result row, or an empty list when
	 * nothing matches.
	 */
	public ArrayList queryRows(String rawStringQuery) {

		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation() + rawStringQuery);
		// initialize database
		database = this.getReadableDatabase();

		ArrayList queryResult = new ArrayList();

		Cursor cursor = database.rawQuery(rawStringQuery, null);

		if (cursor.moveToFirst()) {
			do {
				ContentValues Row = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(cursor, Row);
				queryResult.add(Row);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Closing the helper after each query also closes a database obtained earlier through
		// openForWriting, since the helper hands out that same database object.
		this.close();

		return queryResult;
	}

	/**
	 * Obtiene las paradas de una linea de una direccion espesifica
	 * linelabel:linea de autobus (2,5,6,40) direction: sentido(1 o 2,correspondientes a los nombres iniciales A o B)
	 */
	public ArrayList getStopsForLine(String linelabel, String direction) {

		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation()
					+ "getStop4LineRows :recuperando internalLineNumber for LineName  "
					+ linelabel + ":recuperando internalLineNumber for LineName  "
					+ direction);
		// get number from line

		String sqlInternalLineNumber = "select * from LINES where LABEL='"
				+ linelabel.replace("'", "''") + "'";
		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation()
					+ sqlInternalLineNumber);
		// An unknown label gives an empty list, so get(0) throws IndexOutOfBoundsException.
		ArrayList internalLineNumberRows = queryRows(sqlInternalLineNumber);
		String internalLineNumber = ((ContentValues) internalLineNumberRows
				.get(0)).getAsString("LINE");

		if (debugEnabled)
			Log.v(logTag,
					CallerLocation.getCallerLocation()
							+ "getStop4LineRows:recuperando stops of internalLineNumber: "
							+ internalLineNumber);
		String escapedDirection = direction.replace("'", "''");
		String sqlRows = "SELECT * FROM STOP WHERE " + " LINES_STRING"
				+ " LIKE  '%|" + internalLineNumber + "/" + escapedDirection + "%'"
				+ " OR  " + " LINES_STRING" + " LIKE  '" + internalLineNumber
				+ "/" + escapedDirection + "%'";
		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation() + "getStop4LineRows"
					+ sqlRows);
		ArrayList stops = queryRows(sqlRows);
		return stops;
	}

	// Asegurar base d edatos disponible si no existe abrirlar desde assets
	public void ensureDatabase() {
		boolean databaseExists = this.databaseExists();
		if (!databaseExists) {
			// Opening through the helper first creates the databases folder and a file, so the
			// output stream has somewhere to write. The copy then overwrites that file.
			this.getReadableDatabase();
			// Closed before the copy, so no open handle is left on the file that the copy replaces.
			this.close();
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	public void insertRow(String tableName, ContentValues values) {
		database = this.getWritableDatabase();
		// CONFLICT_REPLACE makes a row that collides on a unique or primary key replace the old
		// row instead of failing.
		database.insertWithOnConflict(tableName, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		this.close();
	}

	public void deleteRows(String tableName, String whereClause,
			String[] whereArgs) {
		database = this.getWritableDatabase();
		// whereArgs are bound to the ? placeholders, so the values need no quote escaping.
		database.delete(tableName, whereClause, whereArgs);
		this.close();
	}

	/**
	 * Leaves the database open and returns this for chaining. The next call that ends in
	 * this.close() shuts it.
	 */
	public YabusDatabase openForWriting() {
		database = this.getWritableDatabase();

		return this;
	}

	// SQL-LITE FAVORITES

	public ArrayList getFavorite(String stopId) {
		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation()
					+ "recuperando favorito");
		String rawStringQuery = "";
		// The left outer join keeps favourites whose STOPID has no STOP row; their STOP columns
		// come back null.
		rawStringQuery = "select * from FAVORITES left  outer join STOP on FAVORITES.STOPID=STOP.NUMBER "
				+ " WHERE FAVORITES.STOPID =" + "'" + stopId.replace("'", "''") + "'";
		return queryRows(rawStringQuery);
	}

	public void updateFavoriteDescription(String stopId, String Description) {

		// add quot to one
		Description = Description.replace("'", "''");

		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation()
					+ "actualizando: ..." + stopId + "...");
		String rawStringQuery = "";
		rawStringQuery = "UPDATE FAVORITES SET DESC = " + "'" + Description
				+ "' WHERE STOPID =" + "'" + stopId.replace("'", "''") + "'";

		// The UPDATE is sent through queryRows. It yields no rows, so the returned list is empty
		// and ignored.
		queryRows(rawStringQuery);

	}

	public ArrayList getFavorites() {
		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation()
					+ "recuperando favoritos");
		String rawStringQuery = "";
		rawStringQuery = "select * from FAVORITES left  outer join STOP on FAVORITES.STOPID=STOP.NUMBER";
		return queryRows(rawStringQuery);
	}

	/**
	 * Obtiene las lineas de una parada numbero
	 */
	public ArrayList getStopLines(String stopID) {

		String rawStringQuery = "";
		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation()
					+ "recuperando info of stop number" + stopID);
		rawStringQuery = "select LINES_STRING from  STOP where NUMBER='" + stopID.replace("'", "''")
				+ "'";
		ArrayList queryResult = queryRows(rawStringQuery);
		// An unknown stop gives an empty list, so get(0) throws. Each entry must also contain a
		// "/", or split(...)[1] throws ArrayIndexOutOfBoundsException.
		String LineStr = ((ContentValues) queryResult.get(0))
				.getAsString("LINES_STRING");
		String[] linesOfStop = LineStr.split("\\|");

		Integer n = 0;
		for (String concreteLine : linesOfStop) {
			if (debugEnabled)
				Log.v(logTag,
						CallerLocation.getCallerLocation() + "Line: "
								+ concreteLine.split("\\/")[0] + " Sentido : "
								+ concreteLine.split("\\/")[1]);
			String sql = "";
			// Direction 1 takes NAMEB as DESTINY and any other direction takes NAMEA, the same
			// mapping searchLines uses. The line number goes into the SQL unquoted.
			if ("1".equals(concreteLine.split("\\/")[1])) {
				sql = "select LINE,LABEL,NAMEB as 'DESTINY' , '"
						+ concreteLine.split("\\/")[1]
						+ "' as 'SENTIDO' from LINES where LINE="
						+ concreteLine.split("\\/")[0];
			} else {
				sql = "select LINE,LABEL,NAMEA as 'DESTINY', '"
						+ concreteLine.split("\\/")[1]
						+ "' as 'SENTIDO'   from 'LINES' where LINE="
						+ concreteLine.split("\\/")[0];
			}// endif

			if (n > 0) {
				sql = rawStringQuery + " UNION " + sql;
			} else {
				n++;
			}
			rawStringQuery = sql;
		}
		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation() + rawStringQuery);
		return queryRows(rawStringQuery);

	}

	public void addFavorite(String stopId, String description) {
		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation() + "Adding: ..."
					+ stopId + "...");
		ContentValues Row = new ContentValues();
		// The stop id is stored as given, with no check that it exists in STOP.
		Row.put("STOPID", stopId);
		Row.put("DESC", description);
		ContentValues values = new ContentValues();
		this.insertRow("FAVORITES", Row);
	}

	public void removeFavorite(String stopId) {
		String[] removerWhereArgs = { stopId };
		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation() + "Borrando: ..."
					+ stopId + "...");
		// Deletes every FAVORITES row with that STOPID, or none if nothing matches.
		this.deleteRows("FAVORITES", "STOPID = ?", removerWhereArgs);

	}

	public ArrayList searchLines(String searchTextNumber) {
		searchTextNumber = searchTextNumber.toUpperCase();
		String sql = "";

		// A run of digits followed by a space asks for an exact LINE number. parseInt drops
		// leading zeros, so "07 " looks up 7. A number too large for int throws
		// NumberFormatException.
		if (searchTextNumber.endsWith(" ")
				&& searchTextNumber.trim().matches("^\\d+$")) {

			sql = "select NAMEA,NAMEB,LABEL,LINE from  LINES where LINE = '"
					+ Integer.parseInt(searchTextNumber.trim()) + "' LIMIT 10";
		} else {

			String[] names = searchTextNumber.split(" ");

			searchTextNumber = searchTextNumber.trim().toUpperCase();

			if ("A".equals(searchTextNumber) || "C".equals(searchTextNumber)
					|| "E".equals(searchTextNumber) || "F".equals(searchTextNumber)
					|| "G".equals(searchTextNumber) || "H".equals(searchTextNumber)
					|| "M".equals(searchTextNumber) || "N".equals(searchTextNumber)
					|| "S".equals(searchTextNumber) || "T".equals(searchTextNumber)
					|| "U".equals(searchTextNumber)) {

			}// for first letters

			String escapedText = searchTextNumber.replace("'", "''");

			// Label hits carry SORTKEY 1 and name hits SORTKEY 2, and LIMIT 10 caps the combined
			// result. SQLite LIKE ignores ASCII case, so the upper-cased text still matches
			// mixed-case names.
			sql = "SELECT " + " 1 as SORTKEY ,LABEL , NAMEA ,NAMEB   FROM LINES "
					+ " WHERE  LABEL" + " like " + "'%" + escapedText + "%'"
					+ " UNION SELECT " + " 2 as SORTKEY ,LABEL , NAMEA ,NAMEB   FROM LINES "
					+ " WHERE  NAMEA" + " like " + "'%" + escapedText + "%'"
					+ " or NAMEB like " + "'%" + escapedText + "%' "
					+ " LIMIT 10 ";

		}

		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation() + "sql: " + " '---"
					+ searchTextNumber.trim() + "'" + "---" + sql);

		ArrayList allMatchingRows = queryRows(sql);

		ArrayList linesExpandedAtoB = new ArrayList<ContentValues>();

		// The rows are expanded in Java: each row becomes one or two rows of LABEL, DESTINATION
		// and SENTIDO. Both names are title-cased first, but the matching upper-cases them, so
		// casing does not affect which branch runs.
		for (Object lineRow : allMatchingRows) {
			// data
			String labelLine = ((ContentValues) lineRow).getAsString("LABEL");

			String nameA = ((ContentValues) lineRow).getAsString("NAMEA");
			String nameB = ((ContentValues) lineRow).getAsString("NAMEB");

			// title Cased
			nameA = TitleCaser.toTitleCase(nameA);

			// title Cased
			nameB = TitleCaser.toTitleCase(nameB);

			// A label hit becomes two rows, one per direction: direction 1 goes to NAMEB,
			// direction 2 to NAMEA. continue stops the same line being added again through its
			// names, and a line that the UNION gives twice (label and name hit) is added once.
			// The text is matched literally, so characters such as ( or . are no pattern.
			if (labelLine.toUpperCase().matches(
					".*" + Pattern.quote(searchTextNumber.trim()) + ".*")) {
				ContentValues Row1 = new ContentValues();
				Row1.put("LABEL", labelLine);
				Row1.put("DESTINATION", nameB);
				Row1.put("SENTIDO", "1");

				ContentValues Row2 = new ContentValues();
				Row2.put("LABEL", labelLine);
				Row2.put("DESTINATION", nameA);
				Row2.put("SENTIDO", "2");

				if (!linesExpandedAtoB.contains(Row1)) {
					linesExpandedAtoB.add(Row1);
					linesExpandedAtoB.add(Row2);
				}
				continue;

			} else if (nameA.toUpperCase().matches(
					".*" + Pattern.quote(searchTextNumber.trim()) + ".*")) {

				// A NAMEA hit gives direction 2 toward NAMEA. A NAMEB hit gives direction 1 toward
				// NAMEB. A line whose both names match adds both rows.
				ContentValues Row1 = new ContentValues();
				Row1.put("LABEL", labelLine);
				Row1.put("DESTINATION", nameA);
				Row1.put("SENTIDO", "2");

				linesExpandedAtoB.add(Row1);
			}

			if (nameB.toUpperCase().matches(
					".*" + Pattern.quote(searchTextNumber.trim()) + ".*")) {

				ContentValues Row2 = new ContentValues();
				Row2.put("LABEL", labelLine);
				Row2.put("DESTINATION", nameB);
				Row2.put("SENTIDO", "1");

				linesExpandedAtoB.add(Row2);
			}
		}

		return linesExpandedAtoB;

	}

	public ArrayList searchStops(String searchTextNumber) {
		// seamless search
		String sql = "";

		// The same digits-plus-trailing-space rule as in searchLines selects an exact stop NUMBER.
		// "0123 " becomes NUMBER = '123'.
		if (searchTextNumber.endsWith(" ")
				&& searchTextNumber.trim().matches("^\\d+$")) {

			sql = "select NAME,NUMBER,LINES_STRING from  STOP where NUMBER = '"
					+ Integer.parseInt(searchTextNumber.trim()) + "' LIMIT 10";

		} else {

			String escapedText = searchTextNumber.replace("'", "''");

			// The text is split on single spaces. "plaza mayor" gives NAME like '%plaza%' AND NAME
			// like '%mayor%'. Two spaces in a row give an empty piece, '%%', which matches any
			// name.
			String[] names = escapedText.split(" ");

			String sArgument0 = "NAME like" + " '%" + names[0] + "%'";

			for (int i = 1; i < names.length; i++) {
				sArgument0 = sArgument0 + " AND NAME like" + " '%" + names[i]
						+ "%'";
			}

			// Stops whose NUMBER starts with the text are unioned with stops whose NAME contains
			// every word, capped at 10 rows overall.
			sql = "select NAME,NUMBER,LINES_STRING from  STOP where NUMBER like '"
					+ escapedText + "%'" + " UNION  "
					+ "select NAME,NUMBER,LINES_STRING from  STOP where "
					+ sArgument0 + " LIMIT 10 ";

		}

		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation() + "sql: " + " '---"
					+ searchTextNumber.trim() + "'" + "---" + sql);

		// data
		ArrayList queryResult = queryRows(sql);

		return queryResult;

	}

	public ContentValues getStop(String stopID) {
		if (debugEnabled)
			Log.v(logTag, CallerLocation.getCallerLocation() + "stopID="
					+ stopID);

		// Returns the first matching row, or null when the stop is unknown. StopNumberWatcher
		// relies on that null to disable its button.
		String sql = "select * from STOP where NUMBER = '" + stopID.replace("'", "''") + "' "
				+ " LIMIT 10";
		ArrayList queryRes = queryRows(sql);
		ContentValues rowStop = null;
		if (queryRes.size() > 0) {
			if (debugEnabled)
				Log.v(logTag, CallerLocation.getCallerLocation()
						+ ((ContentValues) queryRes.get(0)).toString());
			rowStop = (ContentValues) queryRes.get(0);
		}
		return rowStop;

	}

	/**
	 * Runs on fresh creation and, through onUpgrade, on every version change. It drops STOPS and
	 * STOPSTIMES before recreating them. FAVORITES is dropped only in a new database (version 0),
	 * so an upgrade keeps the user's favourites.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("drop table if exists STOPS");
		db.execSQL("create table STOPS ( STOPID varchar primary key not null, PMV integer,  NAME varchar, POSTALADDRESS varchar, LATITUDE double , LONGITUDE double ,LINES_STRING varchar, UPDATED integer  )");

		db.execSQL("drop table if exists STOPSTIMES");
		db.execSQL("CREATE TABLE STOPSTIMES (  STOPID integer , LINEID integer,  BUSTIMELEFT1 integer,  BUSDISTANCE1 integer,  LATITUDE1 double , LONGITUDE1 double ,POSITIONTYPE1 varchar ,BUSTIMELEFT2 integer,  BUSDISTANCE2 integer,  LATITUDE2 double , LONGITUDE2 double ,POSITIONTYPE2 varchar ,UPDATED integer  )");
		if (db.getVersion() == 0)
			db.execSQL("drop table if exists FAVORITES");
		// STOPID is declared integer while the Java side passes strings. SQLite stores numeric
		// text in an integer column as a number.
		String tableS = "create table if not exists 'FAVORITES' ('_id' "
				+ "  integer primary key , " + "'STOPID' integer "
				+ "  , 'DESC' varchar )";
		db.execSQL(tableS);

		ContentValues values = new ContentValues();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both version numbers are ignored. Every upgrade reruns onCreate, whatever the old
		// version was.
		this.onCreate(db);
	}
}
