package br.concurso.bacena1.papyrus.fragment;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Adapter das listas: liga as chaves de cada mapa (from) às views da linha (to).
 */
public class ListaAdapter extends SimpleAdapter
{
	/**
	 * from and to are paired by index: the value under from[i] fills the view with id to[i] in
	 * each row.
	 */
	public ListaAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to)
	{
		super(context, data, resource, from, to);
	}
}
