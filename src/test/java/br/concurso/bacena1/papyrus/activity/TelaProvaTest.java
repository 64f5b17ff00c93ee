/*
 * Robolectric tests that drive TelaProva through clicks, along with the dashboard and
 * TelaDisciplinas path that opens it, and then check toasts, header text, dialogs, button states
 * and the rows written through Database. iniciarProva starts the activity from an intent carrying
 * its extras and returns only once the questions have loaded. The responder helper checks a
 * button, clicks responder and joins the write threads, so the database reads that follow see the
 * writes. Tests read TelaProva's package-visible fields directly, and each test starts after setUp
 * resets singletons.
 */
package br.concurso.bacena1.papyrus.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.concurso.bacena1.papyrus.ApoioTeste;
import br.concurso.bacena1.papyrus.bd.Database;
import br.concurso.bacena1.papyrus.utils.SegmentedControlButton;
import br.concurso.direitotrabalho.online.papyrus.R;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelaProvaTest
{
	@Before
	public void setUp() throws Exception
	{
		// Runs before each test, so no test sees singleton state left behind by an earlier one,
		// such as the Database instance the tests read.
		ApoioTeste.zerarSingletons();
	}

	/** Abre a TelaProva como a TelaDisciplinas a abre e espera as questões chegarem. */
	static TelaProva iniciarProva(int subtopico, int banca, int tipo) throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelaProva.class)
				.putExtra("subtopico", subtopico).putExtra("banca", banca)
				.putExtra("questoesPorTopico", 5).putExtra("tipo", tipo);
		TelaProva prova = Robolectric.buildActivity(TelaProva.class, intent).setup().get();
		// Waits for the answer button to become enabled, then joins provaThread. That thread has
		// therefore ended before any test reads prova.questoes or prova.simulado.
		ApoioTeste.esperar(() -> prova.responder.isEnabled());
		prova.provaThread.join();
		return prova;
	}

	/** Marca a alternativa de letra dada na questão atual, responde e espera a gravação. */
	static void responder(TelaProva prova, String letra) throws Exception
	{
		botao(prova, letra).setChecked(true);
		prova.responder.performClick();
		// updateSimulado is the thread the click starts, and joining it makes the write visible to
		// later queries. finalizaSimulado exists only after the last answer, hence the null check.
		prova.updateSimulado.join();
		if (prova.finalizaSimulado != null)
			prova.finalizaSimulado.join();
	}

	static SegmentedControlButton botao(TelaProva prova, String letra)
	{
		switch (letra)
		{
		// C and E each exist in two sets: multiple-choice questions use the _5 buttons, the others
		// use alternativaC and alternativaE. A, B and D exist only in the _5 set, and any other
		// letter falls through to D.
		case "C": return prova.questoes.get(prova.k).isMultiplaEscolha() ? prova.alternativaC_5 : prova.alternativaC;
		case "E": return prova.questoes.get(prova.k).isMultiplaEscolha() ? prova.alternativaE_5 : prova.alternativaE;
		case "A": return prova.alternativaA_5;
		case "B": return prova.alternativaB_5;
		default: return prova.alternativaD_5;
		}
	}

	static String errada(String gabarito)
	{
		// Always returns a letter other than the answer key. C and E swap, so a true/false key
		// stays inside its own pair. A gives B, and any other letter gives A, so "D" gives "A".
		return gabarito.equals("C") ? "E" : gabarito.equals("E") ? "C" : gabarito.equals("A") ? "B" : "A";
	}

	@Test
	public void dashboardMontaOSimuladoEAbreATelaProvaComOsExtras() throws Exception
	{
		Main main = (Main) ApoioTeste.iniciarPeloLauncher();
		main.findViewById(R.id.btNovoSimulado).performClick();
		Intent disciplinas = shadowOf(main).getNextStartedActivity();
		assertEquals(TelaDisciplinas.class.getName(), disciplinas.getComponent().getClassName());

		TelaDisciplinas tela = Robolectric.buildActivity(TelaDisciplinas.class, disciplinas).setup().get();
		Spinner quantidade = (Spinner) tela.findViewById(R.id.spinner1);
		// The quantity spinner stays disabled, which is why questoesPorTopico is expected to be
		// the fixed 5 below.
		assertFalse(quantidade.isEnabled());
		((Spinner) tela.findViewById(R.id.subtopico)).setSelection(1);
		((Spinner) tela.findViewById(R.id.banca)).setSelection(2);
		((Spinner) tela.findViewById(R.id.tipo)).setSelection(1);
		// The condition holds at once, so this call only lets esperar do whatever it does before
		// its check; the spinner selections are in place before the click.
		ApoioTeste.esperar(() -> true);
		tela.findViewById(R.id.btnGerarSimulado).performClick();
		// The next activity does not start within the click itself, so the test waits for it.
		ApoioTeste.esperar(() -> shadowOf(tela).peekNextStartedActivity() != null);

		Intent prova = shadowOf(tela).getNextStartedActivity();
		assertEquals(TelaProva.class.getName(), prova.getComponent().getClassName());
		// Each extra matches a spinner position selected above: subtopico 1, banca 2, tipo 1.
		assertEquals(1, prova.getIntExtra("subtopico", -1));
		assertEquals(2, prova.getIntExtra("banca", -1));
		assertEquals(5, prova.getIntExtra("questoesPorTopico", -1));
		assertEquals(1, prova.getIntExtra("tipo", -1));
	}

	@Test
	public void simuladoAteOFimGravaRespostasEAbreOGrafico() throws Exception
	{
		TelaProva prova = iniciarProva(0, 0, 0);

		assertEquals("Questão 1/5", ((TextView) prova.findViewById(R.id.tHeaderProva)).getText().toString());
		WebView webview = (WebView) prova.findViewById(R.id.webview);
		assertEquals("https://www.questoes-online.example/concurso-publico/direito-trabalho/" + prova.questoes.get(0).getCodigo() + ".html",
				shadowOf(webview).getLastLoadedUrl());
		LinearLayout banner = (LinearLayout) prova.findViewById(R.id.layoutAdmobs);
		assertEquals(1, banner.getChildCount());
		// Sob o Robolectric o WebView não guarda o quadro do layout; a altura medida é a que a tela lhe dá.
		assertTrue(webview.getMeasuredHeight() > 0);
		// The banner's single child is 50 dp high. At a density of 1.5 it is expected to be 75 px.
		assertEquals(Math.round(50 * prova.getResources().getDisplayMetrics().density), banner.getChildAt(0).getHeight());

		int certas = 0;
		for (int i = 0; i < 5; i++)
		{
			String gabarito = prova.questoes.get(i).getGabarito();
			// Even indexes are answered right, so questions 1, 3 and 5 count and certas ends at 3.
			boolean acertar = i % 2 == 0;
			responder(prova, acertar ? gabarito : errada(gabarito));
			if (acertar)
				certas++;
			// The fifth answer ends the simulado instead, giving the "Fim do Simulado!" toast and
			// the "Finalizar" label checked below.
			if (i < 4)
			{
				assertEquals(acertar ? "Acertou!" : "Errou!", ShadowToast.getTextOfLatestToast());
				// After an answer, the answer key's button is checked whether the choice was right
				// or wrong.
				assertTrue(botao(prova, gabarito).isChecked());
				prova.avancar.performClick();
				assertEquals("Questão " + (i + 2) + "/5", prova.headerQuestoes.getText().toString());
			}
		}
		assertEquals("Fim do Simulado!", ShadowToast.getTextOfLatestToast());
		assertEquals("Finalizar", prova.responder.getText().toString());

		Database bd = Database.getInstance(prova);
		Cursor s = bd.selectSimulado(prova.simulado.getNome());
		assertTrue(s.moveToFirst());
		assertEquals(1, s.getInt(s.getColumnIndex("finalizado")));
		assertEquals(5, s.getInt(s.getColumnIndex("questoesRespondidas")));
		assertEquals(certas, s.getInt(s.getColumnIndex("questoesCorretas")));
		int id = s.getInt(s.getColumnIndex("simulado_id"));
		s.close();
		Cursor q = bd.selectQuestaoSimulado(id);
		assertEquals(5, q.getCount());
		// Rows are matched by position against prova.questoes, so the query must return them in
		// question order. correta should run 1, 0, 1, 0, 1.
		for (int i = 0; q.moveToNext(); i++)
		{
			assertEquals(prova.questoes.get(i).getQuestao_id(), q.getInt(q.getColumnIndex("questao_id")));
			assertEquals(1, q.getInt(q.getColumnIndex("respondida")));
			assertEquals(i % 2 == 0 ? 1 : 0, q.getInt(q.getColumnIndex("correta")));
		}
		q.close();

		// The same button, now labelled Finalizar, opens the chart activity with the counts as
		// extras.
		prova.responder.performClick();
		Intent grafico = shadowOf(prova).getNextStartedActivity();
		assertEquals(PieChartDemo01Activity.class.getName(), grafico.getComponent().getClassName());
		assertEquals(certas, grafico.getIntExtra("questoesCorretas", -1));
		assertEquals(5, grafico.getIntExtra("questoesRespondidas", -1));
		assertEquals(5, grafico.getIntExtra("totalQuestoes", -1));
	}

	@Test
	public void avancarAntesDeGravarAindaGravaARespostaDaQuestaoRespondida() throws Exception
	{
		TelaProva prova = iniciarProva(0, 0, 0);
		Database bd = Database.getInstance(prova);
		// Reflection reaches the private database handle so this test can hold a transaction on
		// it.
		Field campo = Database.class.getDeclaredField("_terminalDb");
		campo.setAccessible(true);
		SQLiteDatabase db = (SQLiteDatabase) campo.get(bd);
		// a transação deste teste segura a gravação até a tela já ter avançado
		db.beginTransaction();
		botao(prova, prova.questoes.get(0).getGabarito()).setChecked(true);
		prova.responder.performClick();
		// The screen advances while the answer's write is still blocked behind the test's
		// transaction.
		prova.avancar.performClick();
		// Ending without marking the transaction successful rolls back the empty transaction and
		// frees the database, so the blocked write goes ahead.
		db.endTransaction();
		prova.updateSimulado.join();

		Cursor q = bd.selectQuestaoSimulado(prova.simulado.getSimulado_id());
		assertTrue(q.moveToFirst());
		assertEquals(1, q.getInt(q.getColumnIndex("respondida")));
		assertEquals(1, q.getInt(q.getColumnIndex("correta")));
		// The second question stays unanswered, which shows the write went to question 1 and not
		// to the question the screen had moved to.
		assertTrue(q.moveToNext());
		assertEquals(0, q.getInt(q.getColumnIndex("respondida")));
		q.close();
	}

	@Test
	public void respostaErradaFicaSelecionadaEOGabaritoMarcadoEmCoresDiferentes() throws Exception
	{
		TelaProva prova = iniciarProva(0, 0, 1);
		String gabarito = prova.questoes.get(0).getGabarito();
		SegmentedControlButton escolhida = botao(prova, errada(gabarito));
		SegmentedControlButton chave = botao(prova, gabarito);

		// The button is checked before answering so that corEscolha holds the colour of a chosen
		// but not yet answered button.
		escolhida.setChecked(true);
		int corEscolha = corDe(escolhida);
		responder(prova, errada(gabarito));

		assertEquals("Errou!", ShadowToast.getTextOfLatestToast());
		// A wrong choice ends selected but unchecked. The key ends checked and disabled, in a
		// colour different from both the chosen one and the plain checked state.
		assertTrue(escolhida.isSelected());
		assertFalse(escolhida.isChecked());
		assertTrue(chave.isChecked());
		assertFalse(chave.isEnabled());
		assertNotEquals(corDe(escolhida), corDe(chave));
		assertNotEquals(corEscolha, corDe(chave));
	}

	static int corDe(SegmentedControlButton botao)
	{
		// Takes the colour of the background's current state. This throws ClassCastException if
		// that drawable is not a ColorDrawable.
		return ((android.graphics.drawable.ColorDrawable) botao.getBackground().getCurrent()).getColor();
	}

	@Test
	public void semQuestoesMostraODialogoQueFechaATela() throws Exception
	{
		// Banca 1 with subtopico 0 and tipo 0 yields no questions, which brings up the dialog
		// naming banca TRT.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelaProva.class)
				.putExtra("subtopico", 0).putExtra("banca", 1).putExtra("questoesPorTopico", 5).putExtra("tipo", 0);
		TelaProva prova = Robolectric.buildActivity(TelaProva.class, intent).setup().get();
		ApoioTeste.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sem questões deste tipo para a banca TRT!", shadowOf(dialogo).getTitle().toString());
		dialogo.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ApoioTeste.esperar(() -> true);
		assertTrue(prova.isFinishing());
	}

	@Test
	public void responderSemMarcarAvisaENaoGrava() throws Exception
	{
		TelaProva prova = iniciarProva(0, 0, 0);
		prova.responder.performClick();

		assertEquals("Selecione uma alternativa!", ShadowToast.getTextOfLatestToast());
		// An unmarked answer leaves the count at 0, starts no write thread and keeps the button
		// enabled.
		assertEquals(0, prova.questoes_respondidas);
		assertNull(prova.updateSimulado);
		assertTrue(prova.responder.isEnabled());
	}

	@Test
	public void voltarPedeConfirmacaoESimFecha() throws Exception
	{
		TelaProva prova = iniciarProva(0, 0, 0);
		prova.onBackPressed();

		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Deseja sair do simulado?", shadowOf(dialogo).getTitle().toString());
		// Back alone does not finish the activity; only the positive button of the dialog does.
		assertFalse(prova.isFinishing());
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ApoioTeste.esperar(() -> true);
		assertTrue(prova.isFinishing());
	}
}
