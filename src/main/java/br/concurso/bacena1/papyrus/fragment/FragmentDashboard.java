/*
 * Dashboard screen that connects six buttons and an action-bar menu to the app's other screens.
 * Every button uses this fragment as its click listener, and onClick finds the button by comparing
 * references. It starts the matching activity or opens a Play Store link. The menu offers an about
 * dialog and an exit item that finishes the hosting activity. When no app can open a market: link,
 * the user sees a short toast instead of a crash.
 */
package br.concurso.bacena1.papyrus.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import br.concurso.bacena1.papyrus.activity.TelaDisciplinas;
import br.concurso.bacena1.papyrus.activity.TelaListaContinuarSimulado;
import br.concurso.bacena1.papyrus.activity.TelaListaEstatistica;
import br.concurso.bacena1.papyrus.activity.TelaPapyrus;
import br.concurso.bacena1.papyrus.utils.AndroidUtils;
import br.concurso.direitotrabalho.online.papyrus.R;

public class FragmentDashboard extends ConcursoFragment implements
		View.OnClickListener {

	private Button btTelaDisciplinas;
	private Button btEstatisticas;
	private Button btContinuarSimulado;
	private Button btPro;
	private Button btAplicativos;
	private Button btSobre;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_dashboard, null);
		// Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
		// called.
		setHasOptionsMenu(true);

		// The layout id btNovoSimulado is the button that opens the subject selection screen.
		btTelaDisciplinas = (Button) view.findViewById(R.id.btNovoSimulado);
		btTelaDisciplinas.setOnClickListener(this);

		btEstatisticas = (Button) view.findViewById(R.id.btEstatisticas);
		btEstatisticas.setOnClickListener(this);

		btContinuarSimulado = (Button) view
				.findViewById(R.id.btContinuarSimulado);
		btContinuarSimulado.setOnClickListener(this);

		btPro = (Button) view.findViewById(R.id.btPro);
		btPro.setOnClickListener(this);

		btAplicativos = (Button) view.findViewById(R.id.btApp);
		btAplicativos.setOnClickListener(this);

		btSobre = (Button) view.findViewById(R.id.btSobre);
		btSobre.setOnClickListener(this);

		return view;
	}

	// menu actionbar
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is inflated into the activity's menu before calling super, so items from this
		// resource come first.
		inflater.inflate(R.menu.menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Stays true for the about and exit items to mark them handled; other items take the
		// result from super.
		boolean lOk = true;

		switch (item.getItemId()) {

		case R.id.about:
			about();
			break;

		case R.id.exit:
			getActivity().finish();
			break;

		default:
			lOk = super.onOptionsItemSelected(item);
			break;

		}

		return lOk;

	}

	// modal sobre
	public void about() {

		// Modal about dialog; the OK listener does nothing because the positive button already
		// dismisses the dialog by default.
		new AlertDialog.Builder(getActivity())
				.setIcon(R.drawable.about)
				.setTitle("Sobre")
				.setMessage(R.string.sobre)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create().show();
	}

	@Override
	public void onClick(View v) {

		// Both branches send each button to the same target, so a change in one must be copied to
		// the other to keep behavior the same on every version.
		if (AndroidUtils.isAndroid_3()) {

			// Buttons are matched by reference to the fields set in onCreateView, so a view that
			// is not one of them does nothing.
			if (v == btTelaDisciplinas) {
				startActivity(new Intent(getActivity(), TelaDisciplinas.class));
			} else if (v == btEstatisticas) {
				startActivity(new Intent(getActivity(),
						TelaListaEstatistica.class));
			} else if (v == btContinuarSimulado) {
				Intent in = new Intent(getActivity(), TelaListaContinuarSimulado.class);
				startActivity(in);
			} else if (v == btPro) {
				// A market: URI is handled by the Play Store app; if none is installed
				// startActivity throws ActivityNotFoundException, which is caught to show a toast.
				String url = "market://details?id=br.concurso.direitotrabalho.papyrus";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(getActivity(),
							"Você não possui o aplicativo do Google Play instalado!", Toast.LENGTH_SHORT).show();
				}
			} else if (v == btAplicativos) {
				try {
					// Opens a publisher search in the Play Store, and a missing store app is
					// caught the same way as above.
					String url = "market://search?q=pub:Papyrus+Apps+Brasil";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(getActivity(),
							"Você não possui o aplicativo do Google Play instalado!", Toast.LENGTH_SHORT).show();
				}
			} else if (v == btSobre) {
				// btSobre opens the TelaPapyrus activity, not the about dialog from the menu.
				startActivity(new Intent(getActivity(), TelaPapyrus.class));
			}

		} else {

			if (v == btTelaDisciplinas) {
				startActivity(new Intent(getActivity(), TelaDisciplinas.class));
			} else if (v == btEstatisticas) {
				startActivity(new Intent(getActivity(),
						TelaListaEstatistica.class));
			} else if (v == btContinuarSimulado) {
				Intent in = new Intent(getActivity(), TelaListaContinuarSimulado.class);
				startActivity(in);
			} else if (v == btPro) {
				String url = "market://details?id=br.concurso.direitotrabalho.papyrus";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(getActivity(),
							"Você não possui o aplicativo do Google Play instalado!", Toast.LENGTH_SHORT).show();
				}
			} else if (v == btAplicativos) {
				try {
					String url = "market://search?q=pub:Papyrus+Apps+Brasil";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(getActivity(),
							"Você não possui o aplicativo do Google Play instalado!", Toast.LENGTH_SHORT).show();
				}
			} else if (v == btSobre) {
				startActivity(new Intent(getActivity(), TelaPapyrus.class));
			}
		}
	}

}
