/*
 * Provides insert, update and query methods over the SIMULADO, QUESTAO_SIMULADO and questao tables
 * through one SQLiteDatabase handle that it gets from the DatabaseHelper singleton. Every data
 * method uses _terminalDb directly, so open() must run before any of them. close() releases the
 * handle and the helper and resets the flag, so a later open() fetches a new handle. Query methods
 * return live Cursors that the caller must close. Insert errors are logged, not thrown, while
 * update and query errors reach the caller.
 */
package br.concurso.bacena1.papyrus.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import br.concurso.bacena1.papyrus.domain.Questao;
import br.concurso.bacena1.papyrus.domain.QuestaoSimulado;
import br.concurso.bacena1.papyrus.domain.Simulado;

public class Database
{
	private DatabaseHelper _dbHelper;
	private Context _context;
	/**
	 * Null until open() succeeds, and left pointing at a closed handle after close().
	 */
	private SQLiteDatabase _terminalDb;
	private int count_conexao = 0;
	/**
	 * Guards open() and close() so that repeated calls do nothing; it does not track whether the
	 * handle is really open.
	 */
	private boolean databaseOpen = false;


	public boolean isDatabaseOpen() {
		return databaseOpen;
	}


	/**
	 * Changes only the flag and never opens or closes the handle, so a later open() or close()
	 * acts on whatever value was set here.
	 */
	public void setDatabaseOpen(boolean databaseOpen) {
		this.databaseOpen = databaseOpen;
	}

	private static Database sInstance = null;

	/**
	 * The helper comes from DatabaseHelper's own singleton, so every Database object shares one
	 * helper, even when built with this public constructor.
	 */
	public Database(Context context)
	{
		_context = context;
		_dbHelper = DatabaseHelper.getInstance(_context);
	}

    /**
     * Keeps the application context rather than the caller's, so the cached instance does not hold
     * on to a short-lived context.
     */
    public static Database getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new Database(ctx.getApplicationContext());
        }
        return sInstance;
    }

	
	public void close() 
	{
		// Acts only when the flag is set and the handle exists and is open; closing the helper too
		// releases any handle it cached.
		if (databaseOpen && _terminalDb!=null && _terminalDb.isOpen()) {
			_terminalDb.close();
			_dbHelper.close();
			databaseOpen = false;
		}
	}

	public void open() throws SQLiteException 
	{
		// Olhar para singletons
		if (!databaseOpen) {
			try 
			{

				// getDatabase() copies the bundled file if needed and falls back by itself; this
				// catch only sees an SQLiteException that escapes it.
				_terminalDb =  _dbHelper.getDatabase();
			} 
			catch (SQLiteException ex) 
			{
				Log.v("Open database exception",ex.getMessage());
				_terminalDb = _dbHelper.getReadableDatabase();
			}
			
			// Set even after the read-only fallback, so a later open() will not retry a writable
			// open.
			databaseOpen = true;
		}
	}
	
	/**
	 * Boolean fields go through ContentValues and are stored as 1 or 0, which is what the
	 * finalizado filters below compare against; the row id from insert is discarded.
	 */
	public void inserirSimulado(Simulado simulado) 
	{
		try 
		{
			ContentValues novoSimulado = new ContentValues();
		
			novoSimulado.put("nome", simulado.getNome());
			novoSimulado.put("finalizado", simulado.isFinalizado());
			novoSimulado.put("totalQuestoes", simulado.getTotalQuestoes());
			novoSimulado.put("questoesCorretas", simulado.getQuestoesCorretas());
			novoSimulado.put("questoesRespondidas", simulado.getQuestoesRespondidas());
			novoSimulado.put("numAlternativas", simulado.getNumAlternativas());

			_terminalDb.insert("SIMULADO", null, novoSimulado);

		} 
		catch (SQLException e) 
		{
			Log.v("Insert into SIMULADO exception: ", e.getMessage());
		}

	}
	
	public void inserirQuestaoSimulado(QuestaoSimulado questaoSimulado) 
	{

		try 
		{
			ContentValues novoQuestaoSimulado = new ContentValues();
		
			novoQuestaoSimulado.put("simulado_id", questaoSimulado.getSimulado_id());
			novoQuestaoSimulado.put("questao_id", questaoSimulado.getQuestao_id());
			novoQuestaoSimulado.put("respondida", questaoSimulado.isRespondida());

			_terminalDb.insert("QUESTAO_SIMULADO", null, novoQuestaoSimulado);

		} 
		catch (SQLException e) 
		{
			Log.v("Insert into QUESTAO_SIMULADO exception: ", e.getMessage());
		}
	}
		
	
	/**
	 * Select Simulado
	 * 
	 * @param String nome
	 * @return Cursor
	 */
	public Cursor selectSimulado(String nome)
	{
		// The name is bound as an argument; a null name becomes the text "null" through
		// String.valueOf.
		Cursor cursor = _terminalDb.query("SIMULADO", null, "nome=?", new String[] { String.valueOf(nome) }, null, null, null);
		return cursor;
	}
	
	/**
	 * Select Questao Simulado
	 * @return Cursor
	 */
	public Cursor selectQuestaoSimulado(int simulado_id)
	{
		// The id is written into the clause; for id 7 it reads simulado_id="7".
		Cursor cursor = _terminalDb.query("QUESTAO_SIMULADO", null, "simulado_id=\""+simulado_id+"\"", null, null, null, null);
		return cursor;
	}	
	
	/**
	 * Select Simulado
	 * 
	 * @return Cursor
	 */
	public Cursor selectSimuladosNaoFinalizados()
	{
		// Matches rows whose finalizado was stored as 0 by inserirSimulado or updateSimulado.
		Cursor cursor = _terminalDb.rawQuery("select * from SIMULADO where finalizado=\"0\"", null);
		return cursor;
	}
	
	public Cursor selectSimuladosFinalizados()
	{
		Cursor cursor = _terminalDb.rawQuery("select * from SIMULADO where finalizado=\"1\"", null);
		return cursor;
	}
	
	public Cursor selectSimulados()
	{
		Cursor cursor = _terminalDb.rawQuery("select * from SIMULADO", null);
		return cursor;
	}

	
	public Cursor selectSimulado(int simulado_id)
	{
		Cursor cursor = _terminalDb.rawQuery("select * from SIMULADO where simulado_id=\""+simulado_id+"\"", null);
		return cursor;
	}	

	/**
	 * Rows are matched by name, so every row with that name is updated; only finalizado and the
	 * two counters change.
	 */
	public void updateSimulado(Simulado simulado) 
	{
		ContentValues updateSimulado = new ContentValues();
		
		updateSimulado.put("finalizado", simulado.isFinalizado());
		updateSimulado.put("questoesCorretas", simulado.getQuestoesCorretas());
		updateSimulado.put("questoesRespondidas", simulado.getQuestoesRespondidas());
		
		   _terminalDb.update("SIMULADO", updateSimulado, "nome=?", new String[] { String.valueOf(simulado.getNome()) });
	}	
	
	public void updateQuestaoSimulado(QuestaoSimulado questaoSimulado) 
	{
		ContentValues updateQuestaoSimulado = new ContentValues();
		
		updateQuestaoSimulado.put("correta", questaoSimulado.isCorreta());
		updateQuestaoSimulado.put("resposta", questaoSimulado.getResposta());
		updateQuestaoSimulado.put("respondida", questaoSimulado.isRespondida());
		
	   // Matches the single link row for this exam and question pair; correta and resposta are
	   // first written here, since the insert does not set them.
	   _terminalDb.update("QUESTAO_SIMULADO", updateQuestaoSimulado, "simulado_id=\""+questaoSimulado.getSimulado_id()+"\" and questao_id=\""+questaoSimulado.getQuestao_id()+"\"", null);
	}

	public Cursor selectQuestao(Questao questao)
	{
		// Filters on OID, SQLite's built-in row id, whereas the int overload below filters on the
		// questao_id column.
		Cursor cursor = _terminalDb.query("QUESTAO", null, "OID=\""+questao.getQuestao_id()+"\"", null, null, null, null);
		return cursor;
	}
	
    public Cursor selectQuestao(int oid)
    {
        Cursor cursor = _terminalDb.query("questao", null, "questao_id=\""+oid+"\"", null, null, null, null);
        return cursor;
    }
	
    public Cursor selectQuestoes(String topico)
    {
        Cursor cursor = _terminalDb.query("questao", null, "topico=?", new String[] { String.valueOf(topico) }, null, null, null);
        return cursor;
    }
    
    public Cursor selectQuestoes(int subtopico, int banca)
    {
        Cursor cursor = _terminalDb.query("questao", null, "subTopico=\""+subtopico+"\" and banca=\""+banca+"\"", null, null, null, null);
        return cursor;
    }
    
    public Cursor selectQuestoes(int subtopico, int banca, int numAlternativas)
    {
        // All three filters must match; for example subtopico 3, banca 2 and 5 alternatives
        // selects only five-option questions of that pair.
        Cursor cursor = _terminalDb.query("questao", null, "subTopico=\""+subtopico+"\" and numAlternativas=\""+numAlternativas+"\" and banca=\""+banca+"\"", null, null, null, null);
        return cursor;
    }
    
    public Cursor selectQuestao(String codigo)
    {
        // The code is bound as an argument, like the name in selectSimulado(String).
        Cursor cursor = _terminalDb.query("questao", null, "codigo=?", new String[] { String.valueOf(codigo) }, null, null, null);
        return cursor;
    }

    
}
