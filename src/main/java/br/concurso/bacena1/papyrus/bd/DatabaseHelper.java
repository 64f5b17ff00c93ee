/*
 * Supplies the SQLite file used by Database by copying a bundled questoes.sqlite asset into the
 * app's database directory the first time, then opening it read-write by path. onCreate and
 * onUpgrade are empty, so all tables come from the copied asset. getDatabase drives the flow:
 * createDataBase probes for the file with a read-only open, and calls getWritableDatabase and
 * close so the directory and file exist before copyDatabase overwrites them. Any Exception during
 * this falls back to the helper's own writable database.
 */
package br.concurso.bacena1.papyrus.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper
{
	private static final int DB_VERSION = 1;
	private static final String DBNAME = "questoes.sqlite";
	/**
	 * Starting value only; the constructor replaces it with the directory that the platform
	 * reports for DBNAME.
	 */
	private static String DBPATH = "/data/data/br.concurso.direitotrabalho.online.papyrus/databases/";
	private Context context;

	private static DatabaseHelper sInstance = null;



	public static DatabaseHelper getInstance(Context ctx)
	{
		if (sInstance == null) {
			sInstance = new DatabaseHelper(ctx.getApplicationContext());
		}
		return sInstance;
	}

	public DatabaseHelper(Context context)
	{
		super(context, DBNAME, null, DB_VERSION);
		this.context = context;
		DBPATH = context.getDatabasePath(DBNAME).getParent() + "/";
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * db is non-null only if openDatabase succeeded, so a failed open reports the file as missing;
	 * the probe handle is closed at once.
	 */
	private boolean checkDataBase()
	{
		SQLiteDatabase db = null;
		try
		{
			db = SQLiteDatabase.openDatabase(DBPATH+DBNAME, null, SQLiteDatabase.OPEN_READONLY);
			db.close();
		}
		catch(SQLiteException e)
		{

		}
		if(db != null) 
		{
		    return true; 
		}
		else
		    return false;
		
	}

	private void createDataBase() throws Exception
	{
		boolean exist = checkDataBase();
		if(!exist)
		{
			// Creates the file and its directory so that FileOutputStream can write there, and
			// closes it before the file is overwritten.
			getWritableDatabase();
			this.close();
			try
			{
				copyDatabase();
			}
			catch(IOException  e)
			{
				// An Error is not an Exception, so getDatabase's catch does not stop it and a
				// failed copy reaches the caller.
				throw new Error("Não foi possível copiar o arquivo");
			}
		}
		else
		{
			getWritableDatabase();
			this.close();
		}
	}

	private void copyDatabase() throws IOException
	{
		String outputFile = DBPATH+DBNAME;
		
		OutputStream dbStream = new FileOutputStream(outputFile);

		InputStream dbInputStream = this.context.getAssets().open(DBNAME);

		// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
		byte[] buffer = new byte[1024];
		int length;
		while ((length = dbInputStream.read(buffer))>0)
		{
			dbStream.write(buffer, 0, length);
		}
		dbInputStream.close();
		dbStream.flush();
		dbStream.close();
	}

	public SQLiteDatabase getDatabase()
	{
		SQLiteDatabase database;
		
		try
		{
			createDataBase();
			// Opened directly by path, so this handle is separate from the one the helper caches.
			database = SQLiteDatabase.openDatabase(DBPATH+DBNAME, null, SQLiteDatabase.OPEN_READWRITE);
		}
		catch(Exception e)
		{
			database = getWritableDatabase();
		}
		return database;
	}
}
