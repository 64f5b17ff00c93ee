/*
 * Base fragment that gives its subclasses an alert helper, which shows a string resource message
 * in a dialog through AndroidUtils.
 */
package br.concurso.bacena1.papyrus.fragment;

import android.support.v4.app.Fragment;

import br.concurso.bacena1.papyrus.utils.AndroidUtils;

public class ConcursoFragment extends Fragment {

	// Mostra uma mensagem de alerta
	protected void alert(int mensagem) {

		AndroidUtils.alertDialog(getActivity(), mensagem);
	}
}
