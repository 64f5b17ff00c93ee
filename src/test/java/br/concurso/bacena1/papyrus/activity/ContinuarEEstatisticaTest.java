/*
 * Robolectric tests of the in-progress and finished simulation lists, resuming a simulation, the
 * result chart and the empty-list notices. Each test first resets the singletons and starts the
 * launcher, so Main opens a fresh database. The data comes from simulations driven through
 * TelaProvaTest. The helpers linha, clicar and aviso are also used by
 * TelaListaConcursosAbertosTest.
 */
package br.concurso.bacena1.papyrus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import br.concurso.bacena1.papyrus.ApoioTeste;
import br.concurso.bacena1.papyrus.bd.Database;
import br.concurso.direitotrabalho.online.papyrus.R;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContinuarEEstatisticaTest
{
	@Before
	public void setUp() throws Exception
	{
		// The reset must come before the launch. Main then opens a new Database, which the list
		// screens built later query without opening it themselves.
		ApoioTeste.zerarSingletons();
		ApoioTeste.iniciarPeloLauncher();
	}

	/** Espera a lista do fragment carregar e devolve os textos da linha dada. */
	static List<String> linha(ListFragment fragment, int posicao) throws Exception
	{
		// The list loads on another thread and sets its adapter through a Handler, so this waits
		// for the adapter. getView with a null convertView builds a fresh row to read.
		ApoioTeste.esperar(() -> fragment.getListAdapter() != null);
		ListView lista = fragment.getListView();
		return ApoioTeste.textos(fragment.getListAdapter().getView(posicao, null, lista));
	}

	static Intent clicar(ListFragment fragment, int posicao)
	{
		ListView lista = fragment.getListView();
		// The position is also passed as the row id. getNextStartedActivity consumes the intent,
		// so the next call sees only later starts.
		lista.performItemClick(fragment.getListAdapter().getView(posicao, null, lista), posicao, posicao);
		return shadowOf(fragment.getActivity()).getNextStartedActivity();
	}

	/** Espera a tela abrir a de lista vazia esperada, abre-a com a intent e devolve o aviso que mostra. */
	static String aviso(Activity tela, Class<? extends Activity> vazia) throws Exception
	{
		// peek waits without consuming. The intent taken next is then handed to the empty-list
		// screen, whose "aviso" extra becomes the text read back.
		ApoioTeste.esperar(() -> shadowOf(tela).peekNextStartedActivity() != null);
		Intent intent = shadowOf(tela).getNextStartedActivity();
		assertEquals(vazia.getName(), intent.getComponent().getClassName());
		Activity aviso = Robolectric.buildActivity(vazia, intent).setup().get();
		return ((TextView) aviso.findViewById(R.id.aviso)).getText().toString();
	}

	@Test
	public void simuladoInterrompidoContinuaDeOndeParouEFinaliza() throws Exception
	{
		TelaProva prova = TelaProvaTest.iniciarProva(0, 0, 0);
		String gabarito1 = prova.questoes.get(0).getGabarito();
		String gabarito2 = prova.questoes.get(1).getGabarito();
		TelaProvaTest.responder(prova, gabarito1);
		prova.avancar.performClick();
		// Question 1 is answered right and question 2 wrong, and the screen is left unfinished.
		// The simulation therefore lists as 2 answered of 5.
		TelaProvaTest.responder(prova, TelaProvaTest.errada(gabarito2));
		int id = prova.simulado.getSimulado_id();

		TelaListaContinuarSimulado lista = Robolectric.buildActivity(TelaListaContinuarSimulado.class).setup().get();
		ListFragment fragment = (ListFragment) lista.getSupportFragmentManager().findFragmentById(R.id.fragListaContinuarSimulado);
		assertEquals(Arrays.asList("Simulado " + id, "Questões Respondidas: 2", "Total de Questões: 5"), linha(fragment, 0));
		Intent intent = clicar(fragment, 0);
		assertEquals(TelaContinuarProva.class.getName(), intent.getComponent().getClassName());

		TelaContinuarProva continuar = Robolectric.buildActivity(TelaContinuarProva.class, intent).setup().get();
		// TelaContinuarProva loads its state on another thread, so the test waits until prova is
		// set.
		ApoioTeste.esperar(() -> continuar.prova != null);
		assertEquals("Questão 1/5", continuar.headerQuestoes.getText().toString());
		// An answered question is restored locked: responder is disabled and the answer key's
		// alternative is checked.
		assertFalse(continuar.responder.isEnabled());
		assertTrue((gabarito1.equals("C") ? continuar.alternativaC : continuar.alternativaE).isChecked());
		assertFalse(continuar.alternativaC.isEnabled());
		continuar.avancar.performClick();
		// For the wrong answer, the user's choice is selected (red in SegmentedControlButton) and
		// the answer key is checked (green because disabled).
		assertTrue((gabarito2.equals("C") ? continuar.alternativaE : continuar.alternativaC).isSelected());
		assertTrue((gabarito2.equals("C") ? continuar.alternativaC : continuar.alternativaE).isChecked());
		assertFalse(continuar.responder.isEnabled());

		// The three unanswered questions are answered correctly. Joining updateSimulado makes each
		// write finish before the next question.
		for (int i = 2; i < 5; i++)
		{
			continuar.avancar.performClick();
			assertTrue(continuar.responder.isEnabled());
			String gabarito = continuar.questoes.get(i).getGabarito();
			(gabarito.equals("C") ? continuar.alternativaC : continuar.alternativaE).setChecked(true);
			continuar.responder.performClick();
			continuar.updateSimulado.join();
		}
		// The totals come to 5 answered and 4 correct: 1 before the interruption plus 3 here.
		continuar.finalizaSimulado.join();
		assertEquals("Fim do Simulado!", ShadowToast.getTextOfLatestToast());

		Cursor s = Database.getInstance(continuar).selectSimulado(id);
		assertTrue(s.moveToFirst());
		assertEquals(1, s.getInt(s.getColumnIndex("finalizado")));
		assertEquals(5, s.getInt(s.getColumnIndex("questoesRespondidas")));
		assertEquals(4, s.getInt(s.getColumnIndex("questoesCorretas")));
		s.close();

		// Once the simulation is finished, responder opens the chart with the correct count
		// instead of answering.
		continuar.responder.performClick();
		Intent grafico = shadowOf(continuar).getNextStartedActivity();
		assertEquals(PieChartDemo01Activity.class.getName(), grafico.getComponent().getClassName());
		assertEquals(4, grafico.getIntExtra("questoesCorretas", -1));

		continuar.onBackPressed();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// An always-true condition just idles the main looper once, so the work posted by the
		// dialog runs.
		ApoioTeste.esperar(() -> true);
		Intent main = shadowOf(continuar).getNextStartedActivity();
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void estatisticaListaOFinalizadoEAbreOGraficoComAPizza() throws Exception
	{
		// The first three questions are answered right and the last two wrong. There is no advance
		// after the fifth, so the simulation ends finished with 3 of 5.
		TelaProva prova = TelaProvaTest.iniciarProva(0, 0, 0);
		for (int i = 0; i < 5; i++)
		{
			String gabarito = prova.questoes.get(i).getGabarito();
			TelaProvaTest.responder(prova, i < 3 ? gabarito : TelaProvaTest.errada(gabarito));
			if (i < 4)
				prova.avancar.performClick();
		}
		int id = prova.simulado.getSimulado_id();

		TelaListaEstatistica lista = Robolectric.buildActivity(TelaListaEstatistica.class).setup().get();
		ListFragment fragment = (ListFragment) lista.getSupportFragmentManager().findFragmentById(R.id.fragListaEstatistica);
		assertEquals(Arrays.asList("Simulado " + id, "Questões Corretas: 3", "Total de Questões: 5"), linha(fragment, 0));
		Intent intent = clicar(fragment, 0);
		assertEquals(PieChartDemo01Activity.class.getName(), intent.getComponent().getClassName());

		PieChartDemo01Activity grafico = Robolectric.buildActivity(PieChartDemo01Activity.class, intent).setup().get();
		assertEquals("Total de Questões: 5", ((TextView) grafico.findViewById(R.id.textTotalQuestoes)).getText().toString());
		assertEquals("Certas: 3", ((TextView) grafico.findViewById(R.id.textCertas)).getText().toString());
		assertEquals("Erradas: 2", ((TextView) grafico.findViewById(R.id.textErradas)).getText().toString());

		LinearLayout layout = (LinearLayout) grafico.findViewById(R.id.layoutGrafico);
		View pizza = layout.getChildAt(layout.getChildCount() - 1);
		// The view is given a 200 by 200 size before drawing, since onDraw sizes the pie from the
		// width and height.
		pizza.layout(0, 0, 200, 200);
		Canvas canvas = new Canvas();
		pizza.draw(canvas);
		ShadowCanvas sombra = shadowOf(canvas);
		// Two arcs are drawn, green then red: 3 of 5 gives 216 degrees, and 2 of 5 gives 144.
		assertEquals(2, sombra.getArcPaintHistoryCount());
		assertEquals(360f * 3 / 5, sombra.getDrawnArc(0).sweepAngle, 0.01f);
		assertEquals(360f * 2 / 5, sombra.getDrawnArc(1).sweepAngle, 0.01f);
	}

	@Test
	public void listasVaziasAbremOAviso() throws Exception
	{
		// After the reset, the database has no simulations, so each list opens its empty-list
		// notice with its own message.
		Activity continuar = Robolectric.buildActivity(TelaListaContinuarSimulado.class).setup().get();
		assertEquals("Não existem simulados em andamento.", aviso(continuar, ListaVaziaContinuarSimulado.class));
		Activity estatistica = Robolectric.buildActivity(TelaListaEstatistica.class).setup().get();
		assertEquals("Não existem simulados finalizados.", aviso(estatistica, ListaVaziaEstatistica.class));
	}
}
