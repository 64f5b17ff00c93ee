/*
 * Shows the result of one simulation: the extras give the total, correct and answered counts,
 * three labels show them, and a Pizza view fills the rest of the layout. The wrong count is
 * derived here, not passed in.
 */
package br.concurso.bacena1.papyrus.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.concurso.direitotrabalho.online.papyrus.R;

/**
 * Resultado de um simulado: total de questões, certas, erradas (respondidas menos certas) e uma
 * pizza de certas contra erradas.
 */
public class PieChartDemo01Activity extends ConcursoActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grafico);

		Bundle b = getIntent().getExtras();
		int total = b.getInt("totalQuestoes");
		int certas = b.getInt("questoesCorretas");
		// Wrong means answered minus correct, so unanswered questions are never counted as wrong.
		// For example, 5 answered with 3 correct gives 2 wrong, whatever the total.
		int erradas = b.getInt("questoesRespondidas") - certas;

		((TextView) findViewById(R.id.textTotalQuestoes)).setText("Total de Questões: " + total);
		((TextView) findViewById(R.id.textCertas)).setText("Certas: " + certas);
		((TextView) findViewById(R.id.textErradas)).setText("Erradas: " + erradas);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutGrafico);
		// A height of 0 with weight 1 makes the chart take the vertical space left below the
		// labels.
		layout.addView(new Pizza(this, certas, erradas),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** Pizza de duas fatias: certas em verde, erradas em vermelho. */
	public static class Pizza extends View
	{
		private final int certas, erradas;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public Pizza(Context context, int certas, int erradas)
		{
			super(context);
			this.certas = certas;
			this.erradas = erradas;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			int respondidas = certas + erradas;
			// With no answers, nothing is drawn, since the angle below would divide by zero.
			if (respondidas == 0)
				return;
			float lado = Math.min(getWidth(), getHeight());
			// The largest square centered in the view, so the pie stays round whatever the view's
			// proportions.
			RectF area = new RectF((getWidth() - lado) / 2, (getHeight() - lado) / 2,
					(getWidth() + lado) / 2, (getHeight() + lado) / 2);
			// The green share of the circle. For example, 3 correct of 5 gives 216 degrees,
			// leaving 144 for red.
			float anguloCertas = 360f * certas / respondidas;
			paint.setColor(Color.rgb(46, 125, 50));
			// -90 starts at the top; the green slice sweeps clockwise, and red continues from
			// where green ends.
			canvas.drawArc(area, -90, anguloCertas, true, paint);
			paint.setColor(Color.rgb(198, 40, 40));
			canvas.drawArc(area, -90 + anguloCertas, 360f - anguloCertas, true, paint);
		}
	}
}
