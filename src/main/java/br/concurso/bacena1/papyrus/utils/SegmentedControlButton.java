package br.concurso.bacena1.papyrus.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * Alternativa dos rodapés da prova, um segmento sem a bolinha do RadioButton. Cada estado tem a
 * sua cor: selecionado (resposta errada) em vermelho, marcado depois de respondida (gabarito)
 * em verde, marcado ainda aberto (escolha do usuário) em azul, e cinza sem marca.
 */
public class SegmentedControlButton extends RadioButton
{
	private static final int VERMELHO = 0xFFEF9A9A;
	private static final int VERDE = 0xFFA5D6A7;
	private static final int AZUL = 0xFF90CAF9;
	private static final int CINZA = 0xFFE0E0E0;

	public SegmentedControlButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		StateListDrawable fundo = new StateListDrawable();
		// StateListDrawable uses the first state that matches, so the order matters. A button that
		// is both selected and checked shows red.
		fundo.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(VERMELHO));
		// Must stay before the plain checked state, or a checked disabled button would show blue.
		fundo.addState(new int[] { android.R.attr.state_checked, -android.R.attr.state_enabled }, new ColorDrawable(VERDE));
		fundo.addState(new int[] { android.R.attr.state_checked }, new ColorDrawable(AZUL));
		// The empty set matches every state, so it must be last.
		fundo.addState(new int[0], new ColorDrawable(CINZA));
		setBackgroundDrawable(fundo);
		// Removes the radio circle, leaving only the coloured background and the centred text.
		setButtonDrawable(null);
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
	}
}
