/*
 * Resumes a saved practice exam on Android: it reads the exam from the launching Intent, then
 * loads each saved per-question answer and its question data on a background thread. When loading
 * ends, a Handler on the main thread shows question 0, and from then on onClick drives all
 * navigation, answering and finishing. Shared state links the parts: index k points into two
 * parallel lists (saved answers and question data), and two counters track answered and correct
 * questions. Each graded answer is written back to the database on a short-lived thread. When the
 * answered count reaches the number of questions, the exam is marked finished and the answer
 * button opens a results chart instead of grading.
 */
package br.concurso.bacena1.papyrus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.concurso.bacena1.papyrus.bd.Database;
import br.concurso.bacena1.papyrus.domain.Questao;
import br.concurso.bacena1.papyrus.domain.QuestaoSimulado;
import br.concurso.bacena1.papyrus.domain.Simulado;
import br.concurso.bacena1.papyrus.fragment.FragmentProva;
import br.concurso.bacena1.papyrus.utils.AdMobsUtil;
import br.concurso.bacena1.papyrus.utils.SegmentedControlButton;
import br.concurso.direitotrabalho.online.papyrus.R;

import java.util.ArrayList;

/**
 * A single OnClickListener serves the three footer buttons (advance, back, answer); onClick tells
 * them apart by comparing the View reference against each button field.
 */
public class TelaContinuarProva extends ConcursoActivity implements View.OnClickListener {

    /**
     * Footer layouts are inflated once in onCreate, one for each answer shape: two options C and E
     * for questions that are not multiple choice, and two to five lettered options otherwise.
     * onCreate adds one of them to frameLayoutProva, picked by the exam's option count.
     */
    View viewCE;
    View viewAB;
    View viewABC;
    View viewABCD;
    View viewABCDE;
    String nome = "";
    int simulado_id = 0;
    /**
     * Becomes true once every question counts as answered. From then on the answer button is
     * relabelled and acts as a finish button that opens the chart, and navigation keeps it enabled
     * even on answered questions.
     */
    boolean simuladoFinalizado = false;
    /**
     * Index of the question on screen, used in both questoes and questoesSimulado. The load
     * handler sets it to 0, the advance button adds one and the back button subtracts one, and the
     * enabled states of those buttons keep it between 0 and questoes.size() - 1.
     */
    int k = 0;
    /**
     * Running totals seeded from the stored simulado in onCreate, so a resumed exam continues from
     * its saved counts rather than from zero. onClick and paintCheckBox raise them, and onClick
     * copies them into simulado before each database write.
     */
    int questoes_respondidas = 0;
    int questoes_corretas = 0;
    /**
     * Radio groups, one per footer shape. resetCheckBox clears the group that matches the shape of
     * the question being shown.
     */
    RadioGroup rgAB;
    RadioGroup rgCE;
    RadioGroup rgABC;
    RadioGroup rgABCD;
    RadioGroup rgABCDE;
    /**
     * Option buttons are named by letter and group size, so alternativaB_4 is option B of the
     * four-option footer. alternativaC and alternativaE (declared further down) are the two
     * options of the footer for questions that are not multiple choice.
     */
    SegmentedControlButton alternativaA_2;
    SegmentedControlButton alternativaB_2;
    SegmentedControlButton alternativaA_3;
    SegmentedControlButton alternativaB_3;
    SegmentedControlButton alternativaC_3;
    SegmentedControlButton alternativaA_4;
    SegmentedControlButton alternativaB_4;
    SegmentedControlButton alternativaC_4;
    SegmentedControlButton alternativaD_4;
    SegmentedControlButton alternativaA_5;
    SegmentedControlButton alternativaB_5;
    SegmentedControlButton alternativaC_5;
    SegmentedControlButton alternativaD_5;
    SegmentedControlButton alternativaE_5;
    SegmentedControlButton alternativaC;
    SegmentedControlButton alternativaE;
    /**
     * The answer button is enabled only while the shown question is unanswered, or once the whole
     * exam is finished. rePaintCheckBox and onClick keep that rule.
     */
    Button responder;
    Button avancar;
    Button voltar;
    /**
     * The fragment that shows the question text. The load handler assigns it, so it stays null
     * until loading finishes; the buttons stay disabled until then, which keeps onClick from
     * reaching it early.
     */
    FragmentProva prova;
    TextView headerQuestoes;
    FrameLayout frameLayoutProva;
    Thread provaThread;
    /**
     * onClick must assign updateSimulado before it starts FinalizaContinuarSimuladoThread, because
     * that thread joins it. onClick creates the two threads in that order.
     */
    Thread updateSimulado;
    Thread finalizaSimulado;
    Database bd;
    int[] state;
    Simulado simulado;
    /**
     * Parallel lists filled by ContinuarProvaThread. Entry i of questoes holds the question data,
     * such as the answer key and the option count, for the saved answer in entry i of
     * questoesSimulado. The loader builds questoes by walking questoesSimulado in order.
     */
    ArrayList<Questao> questoes;
    ArrayList<QuestaoSimulado> questoesSimulado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prova);

        // Shared database handle, obtained through the application context so it does not hold on
        // to this activity. The three worker threads receive it through their constructors.
        bd = Database.getInstance(this.getApplicationContext());
        this.frameLayoutProva = (FrameLayout) this.findViewById(R.id.frame_layout_prova);

        // Each footer is inflated with no parent, so it stays detached until addView puts one of
        // them into the frame below.
        this.viewCE = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.include_footer_prova_ce, null);
        this.viewAB = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.include_footer_prova_ab, null);
        this.viewABC = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.include_footer_prova_abc, null);
        this.viewABCD = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.include_footer_prova_abcd, null);
        this.viewABCDE = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.include_footer_prova_abcde, null);

        // Precondition: the launching Intent must carry extras, with a Serializable Simulado under
        // the key "simulado". Without it, the getExtras() or getNumAlternativas() call fails.
        this.simulado = (Simulado) this.getIntent().getExtras().getSerializable("simulado");

        // The footer is chosen by the exam-wide option count: 0 selects the C/E footer, and 2 to 5
        // select the lettered footer of that size. Any other value adds no footer at all.
        if (simulado.getNumAlternativas() == 0) {
            this.frameLayoutProva.addView(viewCE);
        } else if (simulado.getNumAlternativas() == 5) {
            this.frameLayoutProva.addView(viewABCDE);
        } else if (simulado.getNumAlternativas() == 4) {
            this.frameLayoutProva.addView(viewABCD);
        } else if (simulado.getNumAlternativas() == 3) {
            this.frameLayoutProva.addView(viewABC);
        } else if (simulado.getNumAlternativas() == 2) {
            this.frameLayoutProva.addView(viewAB);
        }

        // Lookups run after the chosen footer has been attached, so the ids found are the ones
        // present in the activity's view tree at this point.
        rgCE = (RadioGroup) this.findViewById(R.id.groupCE);
        rgAB = (RadioGroup) this.findViewById(R.id.groupAB);
        rgABC = (RadioGroup) this.findViewById(R.id.groupABC);
        rgABCD = (RadioGroup) this.findViewById(R.id.groupABCD);
        rgABCDE = (RadioGroup) this.findViewById(R.id.groupABCDE);

        alternativaC = (SegmentedControlButton) this.findViewById(R.id.optionC);
        alternativaE = (SegmentedControlButton) this.findViewById(R.id.optionE);

        alternativaA_2 = (SegmentedControlButton) this.findViewById(R.id.option1_2);
        alternativaB_2 = (SegmentedControlButton) this.findViewById(R.id.option2_2);

        alternativaA_3 = (SegmentedControlButton) this.findViewById(R.id.option1_3);
        alternativaB_3 = (SegmentedControlButton) this.findViewById(R.id.option2_3);
        alternativaC_3 = (SegmentedControlButton) this.findViewById(R.id.option3_3);

        alternativaA_4 = (SegmentedControlButton) this.findViewById(R.id.option1_4);
        alternativaB_4 = (SegmentedControlButton) this.findViewById(R.id.option2_4);
        alternativaC_4 = (SegmentedControlButton) this.findViewById(R.id.option3_4);
        alternativaD_4 = (SegmentedControlButton) this.findViewById(R.id.option4_4);

        alternativaA_5 = (SegmentedControlButton) this.findViewById(R.id.option1_5);
        alternativaB_5 = (SegmentedControlButton) this.findViewById(R.id.option2_5);
        alternativaC_5 = (SegmentedControlButton) this.findViewById(R.id.option3_5);
        alternativaD_5 = (SegmentedControlButton) this.findViewById(R.id.option4_5);
        alternativaE_5 = (SegmentedControlButton) this.findViewById(R.id.option5_5);

        headerQuestoes = (TextView) this.findViewById(R.id.tHeaderProva);

        //Inicia botoes
        avancar = (Button) this.findViewById(R.id.buttonAvancar);
        // All three buttons start disabled until loading finishes. The load handler then enables
        // advance when there is more than one question, and rePaintCheckBox enables answer if the
        // first question is still unanswered.
        avancar.setOnClickListener(this);
        avancar.setEnabled(false);

        voltar = (Button) this.findViewById(R.id.buttonVoltar);
        voltar.setOnClickListener(this);
        voltar.setEnabled(false);

        responder = (Button) this.findViewById(R.id.buttonResponder);
        responder.setOnClickListener(this);
        responder.setEnabled(false);

        // Takes the saved totals from the stored exam. For example, an exam left with 4 answered
        // and 3 correct resumes at 4 and 3, and the next correct answer raises them to 5 and 4.
        this.questoes_respondidas = simulado.getQuestoesRespondidas();
        this.questoes_corretas = simulado.getQuestoesCorretas();

        // Database reads run off the main thread. Everything that touches views after loading
        // happens in the thread's Handler, which runs on the main thread.
        provaThread = new ContinuarProvaThread(this.bd, this);
        provaThread.start();

    }

    @Override
    public void onBackPressed() {
        // Back does not call the superclass, so it never finishes the activity directly; the user
        // has to confirm in the dialog first.
        confirmQuit();
    }

    public void confirmQuit() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Deseja sair do simulado?")
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // CLEAR_TOP together with SINGLE_TOP returns to an existing Main instance
                        // and removes the activities above it, this one included, from the task.
                        // Main can then reuse that instance instead of creating a new one.
                        Intent intent = new Intent(getApplicationContext(), Main.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    // An empty handler: the dialog closes and the exam stays where it was.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onClick(View v) {

        // Advance branch. It moves k forward, refreshes the option footer for the new question,
        // then loads the question text into the fragment.
        if (v == avancar) {

            // Leaving question 0 is the only time back can become usable, so it is enabled here.
            if (this.k == 0) {
                this.voltar.setEnabled(true);
            }

            this.k++;
            // The header is 1-based. For example, with 10 questions and k going from 3 to 4, it
            // reads "Questão 5/10".
            headerQuestoes.setText("Questão " + (k + 1) + "/" + questoes.size());

            // Reaching the last index turns advance off. For 10 questions, the click that makes k
            // 9 disables it, so k can never run past the list.
            if (this.k == (questoes.size() - 1)) {
                this.avancar.setEnabled(false);
            }

            // The order matters: resetCheckBox first clears checks, selections and disabled states
            // left by the previous question. rePaintCheckBox then draws this question's saved
            // answer, or re-enables the answer button if there is none.
            this.resetCheckBox(questoes.get(k));
            this.rePaintCheckBox(questoesSimulado.get(k), questoes.get(k));

            // For an answered question, rePaintCheckBox has just disabled the answer button. After
            // the exam is finished that button is the way to the chart, so it is turned back on
            // here.
            if (simuladoFinalizado) {
                this.responder.setEnabled(true);
            }

            // The question text is filled in last, after the footer state is ready for the same
            // index k.
            prova.populaQuestao(questoes.get(k));

        } else if (v == voltar) {

            // Moving back from any index leaves at least one later question, so advance is always
            // usable again.
            this.avancar.setEnabled(true);

            // Mirrors the advance branch: the header is refreshed and back is disabled when k
            // returns to 0.
            this.k--;
            headerQuestoes.setText("Questão " + (k + 1) + "/" + questoes.size());

            if (this.k == 0) {
                this.voltar.setEnabled(false);
            }

            this.resetCheckBox(questoes.get(k));
            this.rePaintCheckBox(questoesSimulado.get(k), questoes.get(k));

            if (simuladoFinalizado) {
                this.responder.setEnabled(true);
            }

            prova.populaQuestao(questoes.get(k));

        } else if (v == responder) {

            // Once finished, the button no longer grades. It starts the chart screen with the
            // exam's name and its three totals.
            if (simuladoFinalizado) {

                Intent intent = new Intent(this.getApplicationContext(), PieChartDemo01Activity.class);

                intent.putExtra("nome", simulado.getNome());
                // These totals come from simulado, which onClick updates after every answer, so
                // they include the final answer.
                intent.putExtra("questoesRespondidas", simulado.getQuestoesRespondidas());
                intent.putExtra("questoesCorretas", simulado.getQuestoesCorretas());
                intent.putExtra("totalQuestoes", simulado.getTotalQuestoes());
                this.startActivity(intent);

            } else {

                // Grading runs only when some option of the current question's shape is checked.
                // Otherwise the user sees a reminder and nothing changes.
                if (this.isCheckBoxChecked(questoes.get(k))) {

                    // Disabling the button first keeps the same question from being graded twice
                    // and counted twice.
                    this.responder.setEnabled(false);
                    this.questoes_respondidas++;
                    // paintCheckBox records the answer in questoesSimulado.get(k) and may raise
                    // questoes_corretas. That is why the counters are copied into simulado only
                    // after this call.
                    this.paintCheckBox(questoesSimulado.get(k), questoes.get(k));

                    simulado.setQuestoesCorretas(this.questoes_corretas);
                    simulado.setQuestoesRespondidas(this.questoes_respondidas);
                    // The thread grabs questoesSimulado.get(k) while it is being built, here on
                    // the main thread, so it saves the question that was just graded.
                    updateSimulado = new UpdateContinuarSimuladoThread(this.bd);
                    updateSimulado.start();

                    // The exam ends when the answered count equals the number of questions. For
                    // example, resuming at 7 of 10, the third answer given in this session makes
                    // it 10.
                    if (this.questoes_respondidas == questoes.size()) {
                        Toast.makeText(this, "Fim do Simulado!", Toast.LENGTH_SHORT).show();
                        // The label changes to "Finalizar" and the button stays enabled, so the
                        // next press takes the finished branch above.
                        this.responder.setText("Finalizar");
                        this.responder.setEnabled(true);
                        this.simuladoFinalizado = true;
                        // The flag is set on simulado before the finishing thread starts, so that
                        // thread's write carries the finished state.
                        simulado.setFinalizado(true);
                        finalizaSimulado = new FinalizaContinuarSimuladoThread(this.bd);
                        finalizaSimulado.start();
                    }
                } else {
                    // No option checked: only a short notice. The counters, the stored data and
                    // the button state stay as they were.
                    Toast.makeText(this, "Selecione uma alternativa!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Raises the footer that matches the given question above its siblings in frameLayoutProva,
     * using the mapping in getFooterQuestao.
     */
    public void changeFooter(Questao questao) {
        this.frameLayoutProva.bringChildToFront(this.getFooterQuestao(questao));
    }

    /**
     * Maps a question to its footer: multiple choice with 2 to 5 options gives the lettered footer
     * of that size. A question that is not multiple choice, or one whose count falls outside 2 to
     * 5, falls back to the C/E footer.
     */
    public View getFooterQuestao(Questao questao) {

        boolean multiplaEscolha = questao.isMultiplaEscolha();
        int qtdAlternativas = questao.getQtdAlternativas();
        View view = this.viewCE;

        if (multiplaEscolha) {

            if (qtdAlternativas == 2) {
                view = this.viewAB;
            } else if (qtdAlternativas == 3) {
                view = this.viewABC;
            } else if (qtdAlternativas == 4) {
                view = this.viewABCD;
            } else if (qtdAlternativas == 5) {
                view = this.viewABCDE;
            }
        } else {
            view = this.viewCE;
        }

        return view;
    }

    /**
     * Grades the checked option of the current question and records the result in questaoSimulado.
     * It then leaves the footer showing the outcome: the answer-key option checked, and a wrong
     * pick marked selected. rePaintCheckBox uses the same marking when a graded question is shown
     * again. The caller must make sure an option is checked, as onClick does with
     * isCheckBoxChecked.
     */
    public void paintCheckBox(QuestaoSimulado questaoSimulado, Questao questao) {

        String gabarito = questao.getGabarito();
        boolean multiplaEscolha = questao.isMultiplaEscolha();
        int qtdAlternativas = questao.getQtdAlternativas();

        // Branches on the question's own shape, so the buttons touched are those of the footer for
        // this question's option count.
        if (multiplaEscolha) {

            if (qtdAlternativas == 2) {

                // Options are disabled before grading, so an answered question cannot be changed
                // afterwards.
                this.alternativaA_2.setEnabled(false);
                this.alternativaB_2.setEnabled(false);

                // The options are tested in letter order, and only the first checked one is
                // graded. For example, with B checked and key "A", B is recorded as the wrong
                // answer.
                if (this.alternativaA_2.isChecked()) {
                    if (gabarito.equals("A")) {
                        questaoSimulado.setResposta("A");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        // On a right answer, selected is cleared, so the checked state alone shows
                        // the answer key. The correct count goes up by one here, before onClick
                        // copies the counters into simulado.
                        this.alternativaA_2.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("A");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        // On a wrong answer, the pick is unchecked and marked selected. Selected
                        // means a wrong choice, and the key option gets checked below.
                        this.alternativaA_2.setChecked(false);
                        this.alternativaA_2.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.alternativaB_2.isChecked()) {
                    if (gabarito.equals("B")) {
                        questaoSimulado.setResposta("B");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaB_2.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("B");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaB_2.setChecked(false);
                        this.alternativaB_2.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                }

                // Whatever the pick was, the answer-key option ends checked and not selected. A
                // key that holds none of this group's letters leaves no option checked.
                if (gabarito.equals("A")) {
                    this.alternativaA_2.setChecked(true);
                    this.alternativaA_2.setSelected(false);
                } else if (gabarito.equals("B")) {
                    this.alternativaB_2.setChecked(true);
                    this.alternativaB_2.setSelected(false);
                }

            } else if (qtdAlternativas == 3) {

                this.alternativaA_3.setEnabled(false);
                this.alternativaB_3.setEnabled(false);
                this.alternativaC_3.setEnabled(false);

                if (this.alternativaA_3.isChecked()) {
                    if (gabarito.equals("A")) {
                        questaoSimulado.setResposta("A");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaA_3.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("A");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaA_3.setChecked(false);
                        this.alternativaA_3.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.alternativaB_3.isChecked()) {
                    if (gabarito.equals("B")) {
                        questaoSimulado.setResposta("B");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaB_3.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("B");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaB_3.setChecked(false);
                        this.alternativaB_3.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.alternativaC_3.isChecked()) {
                    if (gabarito.equals("C")) {
                        questaoSimulado.setResposta("C");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaC_3.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("C");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaC_3.setChecked(false);
                        this.alternativaC_3.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                }

                if (gabarito.equals("A")) {
                    this.alternativaA_3.setChecked(true);
                    this.alternativaA_3.setSelected(false);
                } else if (gabarito.equals("B")) {
                    this.alternativaB_3.setChecked(true);
                    this.alternativaB_3.setSelected(false);
                } else if (gabarito.equals("C")) {
                    this.alternativaC_3.setChecked(true);
                    this.alternativaC_3.setSelected(false);
                }

            } else if (qtdAlternativas == 4) {

                this.alternativaA_4.setEnabled(false);
                this.alternativaB_4.setEnabled(false);
                this.alternativaC_4.setEnabled(false);
                this.alternativaD_4.setEnabled(false);

                if (this.alternativaA_4.isChecked()) {
                    if (gabarito.equals("A")) {
                        questaoSimulado.setResposta("A");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaA_4.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("A");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaA_4.setChecked(false);
                        this.alternativaA_4.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.alternativaB_4.isChecked()) {
                    if (gabarito.equals("B")) {
                        questaoSimulado.setResposta("B");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaB_4.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("B");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaB_4.setChecked(false);
                        this.alternativaB_4.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.alternativaC_4.isChecked()) {
                    if (gabarito.equals("C")) {
                        questaoSimulado.setResposta("C");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaC_4.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("C");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaC_4.setChecked(false);
                        this.alternativaC_4.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.alternativaD_4.isChecked()) {
                    if (gabarito.equals("D")) {
                        questaoSimulado.setResposta("D");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaD_4.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("D");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaD_4.setChecked(false);
                        this.alternativaD_4.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                }

                if (gabarito.equals("A")) {
                    this.alternativaA_4.setChecked(true);
                    this.alternativaA_4.setSelected(false);
                } else if (gabarito.equals("B")) {
                    this.alternativaB_4.setChecked(true);
                    this.alternativaB_4.setSelected(false);
                } else if (gabarito.equals("C")) {
                    this.alternativaC_4.setChecked(true);
                    this.alternativaC_4.setSelected(false);
                } else if (gabarito.equals("D")) {
                    this.alternativaD_4.setChecked(true);
                    this.alternativaD_4.setSelected(false);
                }

            } else if (qtdAlternativas == 5) {

                this.alternativaA_5.setEnabled(false);
                this.alternativaB_5.setEnabled(false);
                this.alternativaC_5.setEnabled(false);
                this.alternativaD_5.setEnabled(false);
                this.alternativaE_5.setEnabled(false);

                if (this.alternativaA_5.isChecked()) {
                    if (gabarito.equals("A")) {
                        questaoSimulado.setResposta("A");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaA_5.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("A");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaA_5.setChecked(false);
                        this.alternativaA_5.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.alternativaB_5.isChecked()) {
                    if (gabarito.equals("B")) {
                        questaoSimulado.setResposta("B");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaB_5.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("B");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaB_5.setChecked(false);
                        this.alternativaB_5.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.alternativaC_5.isChecked()) {
                    if (gabarito.equals("C")) {
                        questaoSimulado.setResposta("C");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaC_5.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("C");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaC_5.setChecked(false);
                        this.alternativaC_5.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.alternativaD_5.isChecked()) {
                    if (gabarito.equals("D")) {
                        questaoSimulado.setResposta("D");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaD_5.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("D");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaD_5.setChecked(false);
                        this.alternativaD_5.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                } else if (this.alternativaE_5.isChecked()) {
                    if (gabarito.equals("E")) {
                        questaoSimulado.setResposta("E");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(true);
                        this.alternativaE_5.setSelected(false);
                        questoes_corretas++;
                        Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                    } else {
                        questaoSimulado.setResposta("E");
                        questaoSimulado.setRespondida(true);
                        questaoSimulado.setCorreta(false);
                        this.alternativaE_5.setChecked(false);
                        this.alternativaE_5.setSelected(true);
                        Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                    }
                }

                if (gabarito.equals("A")) {
                    this.alternativaA_5.setChecked(true);
                    this.alternativaA_5.setSelected(false);
                } else if (gabarito.equals("B")) {
                    this.alternativaB_5.setChecked(true);
                    this.alternativaB_5.setSelected(false);
                } else if (gabarito.equals("C")) {
                    this.alternativaC_5.setChecked(true);
                    this.alternativaC_5.setSelected(false);
                } else if (gabarito.equals("D")) {
                    this.alternativaD_5.setChecked(true);
                    this.alternativaD_5.setSelected(false);
                } else if (gabarito.equals("E")) {
                    this.alternativaE_5.setChecked(true);
                    this.alternativaE_5.setSelected(false);
                }
            }

        } else {

            // Questions that are not multiple choice use the two options C and E, graded with the
            // same steps as the lettered groups.
            this.alternativaC.setEnabled(false);
            this.alternativaE.setEnabled(false);

            if (this.alternativaC.isChecked()) {
                if (gabarito.equals("C")) {
                    questaoSimulado.setResposta("C");
                    questaoSimulado.setRespondida(true);
                    questaoSimulado.setCorreta(true);
                    this.alternativaC.setSelected(false);
                    questoes_corretas++;
                    Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                } else {
                    questaoSimulado.setResposta("C");
                    questaoSimulado.setRespondida(true);
                    questaoSimulado.setCorreta(false);
                    this.alternativaC.setChecked(false);
                    this.alternativaC.setSelected(true);
                    Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                }
            } else if (this.alternativaE.isChecked()) {
                if (gabarito.equals("E")) {
                    questaoSimulado.setResposta("E");
                    questaoSimulado.setRespondida(true);
                    questaoSimulado.setCorreta(true);
                    this.alternativaE.setSelected(false);
                    questoes_corretas++;
                    Toast.makeText(this, "Acertou!", Toast.LENGTH_SHORT).show();
                } else {
                    questaoSimulado.setResposta("E");
                    questaoSimulado.setRespondida(true);
                    questaoSimulado.setCorreta(false);
                    this.alternativaE.setChecked(false);
                    this.alternativaE.setSelected(true);
                    Toast.makeText(this, "Errou!", Toast.LENGTH_SHORT).show();
                }
            }

            // As with the lettered groups, the key option (C or E) is left checked.
            if (gabarito.equals("C")) {
                this.alternativaC.setChecked(true);
                this.alternativaC.setSelected(false);
            } else if (gabarito.equals("E")) {
                this.alternativaE.setChecked(true);
                this.alternativaE.setSelected(false);
            }
        }
    }

    /**
     * Restores the look of a question when it is shown. For an answered question it reproduces the
     * marks paintCheckBox left and disables the options; for an unanswered one it only enables the
     * answer button. Callers that change question run resetCheckBox first, because the same
     * buttons serve every question of a given shape.
     */
    public void rePaintCheckBox(QuestaoSimulado questaoSimulado,
                                Questao questao) {

        if (questaoSimulado.isRespondida()) {

            // An answered question cannot be graded again, so its answer button is off. onClick
            // turns it back on afterwards only when the exam is finished.
            this.responder.setEnabled(false);

            // Stored answers are read only inside this branch, so a question that was never
            // answered is not asked for its saved letter here.
            String gabarito = questao.getGabarito();
            String resposta = questaoSimulado.getResposta();
            boolean multiplaEscolha = questao.isMultiplaEscolha();
            int qtdAlternativas = questao.getQtdAlternativas();

            if (multiplaEscolha) {

                if (qtdAlternativas == 2) {

                    // A correct saved answer equals the key, so checking it alone reproduces
                    // paintCheckBox's result for a right answer.
                    if (questaoSimulado.isCorreta()) {

                        if (resposta.equals("A")) {
                            this.alternativaA_2.setChecked(true);
                        } else if (resposta.equals("B")) {
                            this.alternativaB_2.setChecked(true);
                        }

                    } else {

                        // A wrong saved answer is marked selected and the key is checked, which
                        // matches what paintCheckBox leaves after a wrong pick. For example,
                        // answer "C" with key "A" gives C selected and A checked.
                        if (resposta.equals("A")) {
                            this.alternativaA_2.setSelected(true);
                        } else if (resposta.equals("B")) {
                            this.alternativaB_2.setSelected(true);
                        }

                        if (gabarito.equals("A")) {
                            this.alternativaA_2.setChecked(true);
                        } else if (gabarito.equals("B")) {
                            this.alternativaB_2.setChecked(true);
                        }
                    }

                    // Options are disabled after marking, so the restored answer cannot be edited.
                    this.alternativaA_2.setEnabled(false);
                    this.alternativaB_2.setEnabled(false);

                } else if (qtdAlternativas == 3) {

                    if (questaoSimulado.isCorreta()) {

                        if (resposta.equals("A")) {
                            this.alternativaA_3.setChecked(true);
                        } else if (resposta.equals("B")) {
                            this.alternativaB_3.setChecked(true);
                        } else if (resposta.equals("C")) {
                            this.alternativaC_3.setChecked(true);
                        }

                    } else {

                        if (resposta.equals("A")) {
                            this.alternativaA_3.setSelected(true);
                        } else if (resposta.equals("B")) {
                            this.alternativaB_3.setSelected(true);
                        } else if (resposta.equals("C")) {
                            this.alternativaC_3.setSelected(true);
                        }

                        if (gabarito.equals("A")) {
                            this.alternativaA_3.setChecked(true);
                        } else if (gabarito.equals("B")) {
                            this.alternativaB_3.setChecked(true);
                        } else if (gabarito.equals("C")) {
                            this.alternativaC_3.setChecked(true);
                        }
                    }

                    this.alternativaA_3.setEnabled(false);
                    this.alternativaB_3.setEnabled(false);
                    this.alternativaC_3.setEnabled(false);

                } else if (qtdAlternativas == 4) {

                    if (questaoSimulado.isCorreta()) {

                        if (resposta.equals("A")) {
                            this.alternativaA_4.setChecked(true);
                        } else if (resposta.equals("B")) {
                            this.alternativaB_4.setChecked(true);
                        } else if (resposta.equals("C")) {
                            this.alternativaC_4.setChecked(true);
                        } else if (resposta.equals("D")) {
                            this.alternativaD_4.setChecked(true);
                        }

                    } else {

                        if (resposta.equals("A")) {
                            this.alternativaA_4.setSelected(true);
                        } else if (resposta.equals("B")) {
                            this.alternativaB_4.setSelected(true);
                        } else if (resposta.equals("C")) {
                            this.alternativaC_4.setSelected(true);
                        } else if (resposta.equals("D")) {
                            this.alternativaD_4.setSelected(true);
                        }

                        if (gabarito.equals("A")) {
                            this.alternativaA_4.setChecked(true);
                        } else if (gabarito.equals("B")) {
                            this.alternativaB_4.setChecked(true);
                        } else if (gabarito.equals("C")) {
                            this.alternativaC_4.setChecked(true);
                        } else if (gabarito.equals("D")) {
                            this.alternativaD_4.setChecked(true);
                        }
                    }

                    this.alternativaA_4.setEnabled(false);
                    this.alternativaB_4.setEnabled(false);
                    this.alternativaC_4.setEnabled(false);
                    this.alternativaD_4.setEnabled(false);

                } else if (qtdAlternativas == 5) {

                    if (questaoSimulado.isCorreta()) {

                        if (resposta.equals("A")) {
                            this.alternativaA_5.setChecked(true);
                        } else if (resposta.equals("B")) {
                            this.alternativaB_5.setChecked(true);
                        } else if (resposta.equals("C")) {
                            this.alternativaC_5.setChecked(true);
                        } else if (resposta.equals("D")) {
                            this.alternativaD_5.setChecked(true);
                        } else if (resposta.equals("E")) {
                            this.alternativaE_5.setChecked(true);
                        }

                    } else {

                        if (resposta.equals("A")) {
                            this.alternativaA_5.setSelected(true);
                        } else if (resposta.equals("B")) {
                            this.alternativaB_5.setSelected(true);
                        } else if (resposta.equals("C")) {
                            this.alternativaC_5.setSelected(true);
                        } else if (resposta.equals("D")) {
                            this.alternativaD_5.setSelected(true);
                        } else if (resposta.equals("E")) {
                            this.alternativaE_5.setSelected(true);
                        }

                        if (gabarito.equals("A")) {
                            this.alternativaA_5.setChecked(true);
                        } else if (gabarito.equals("B")) {
                            this.alternativaB_5.setChecked(true);
                        } else if (gabarito.equals("C")) {
                            this.alternativaC_5.setChecked(true);
                        } else if (gabarito.equals("D")) {
                            this.alternativaD_5.setChecked(true);
                        } else if (gabarito.equals("E")) {
                            this.alternativaE_5.setChecked(true);
                        }
                    }

                    this.alternativaA_5.setEnabled(false);
                    this.alternativaB_5.setEnabled(false);
                    this.alternativaC_5.setEnabled(false);
                    this.alternativaD_5.setEnabled(false);
                    this.alternativaE_5.setEnabled(false);
                }

            } else {

                // The C/E branch follows the same rules: a correct answer is checked on its own,
                // and a wrong one is selected with the key checked.
                if (questaoSimulado.isCorreta()) {

                    if (resposta.equals("C")) {
                        this.alternativaC.setChecked(true);
                    } else if (resposta.equals("E")) {
                        this.alternativaE.setChecked(true);
                    }

                } else {

                    if (resposta.equals("C")) {
                        this.alternativaC.setSelected(true);
                    } else if (resposta.equals("E")) {
                        this.alternativaE.setSelected(true);
                    }

                    if (gabarito.equals("C")) {
                        this.alternativaC.setChecked(true);
                    } else if (gabarito.equals("E")) {
                        this.alternativaE.setChecked(true);
                    }
                }

                this.alternativaC.setEnabled(false);
                this.alternativaE.setEnabled(false);
            }

        } else {
            // Unanswered: the answer button comes on, and the options stay as resetCheckBox left
            // them, enabled and clear.
            this.responder.setEnabled(true);
        }
    }

    /**
     * Returns the footer that matches the question's shape to its fresh state: every option
     * enabled, no option marked selected, and no check in its radio group. A multiple-choice count
     * outside 2 to 5 resets nothing.
     */
    public void resetCheckBox(Questao questao) {

        boolean multiplaEscolha = questao.isMultiplaEscolha();
        int qtdAlternativas = questao.getQtdAlternativas();

        if (multiplaEscolha) {

            if (qtdAlternativas == 2) {

                this.alternativaA_2.setEnabled(true);
                this.alternativaA_2.setSelected(false);
                this.alternativaB_2.setEnabled(true);
                this.alternativaB_2.setSelected(false);
                // clearCheck removes any check from the group, including a key option checked for
                // an earlier question of the same shape.
                this.rgAB.clearCheck();

            } else if (qtdAlternativas == 3) {

                this.alternativaA_3.setEnabled(true);
                this.alternativaA_3.setSelected(false);
                this.alternativaB_3.setEnabled(true);
                this.alternativaB_3.setSelected(false);
                this.alternativaC_3.setEnabled(true);
                this.alternativaC_3.setSelected(false);
                this.rgABC.clearCheck();

            } else if (qtdAlternativas == 4) {

                this.alternativaA_4.setEnabled(true);
                this.alternativaA_4.setSelected(false);
                this.alternativaB_4.setEnabled(true);
                this.alternativaB_4.setSelected(false);
                this.alternativaC_4.setEnabled(true);
                this.alternativaC_4.setSelected(false);
                this.alternativaD_4.setEnabled(true);
                this.alternativaD_4.setSelected(false);
                this.rgABCD.clearCheck();

            } else if (qtdAlternativas == 5) {

                this.alternativaA_5.setEnabled(true);
                this.alternativaA_5.setSelected(false);
                this.alternativaB_5.setEnabled(true);
                this.alternativaB_5.setSelected(false);
                this.alternativaC_5.setEnabled(true);
                this.alternativaC_5.setSelected(false);
                this.alternativaD_5.setEnabled(true);
                this.alternativaD_5.setSelected(false);
                this.alternativaE_5.setEnabled(true);
                this.alternativaE_5.setSelected(false);
                this.rgABCDE.clearCheck();
            }

        } else {
            this.alternativaC.setEnabled(true);
            this.alternativaC.setSelected(false);
            this.alternativaE.setEnabled(true);
            this.alternativaE.setSelected(false);
            this.rgCE.clearCheck();
        }
    }

    /**
     * Tells whether the user has picked an option in the footer for this question's shape. onClick
     * calls it before grading.
     */
    public boolean isCheckBoxChecked(Questao questao) {

        boolean multiplaEscolha = questao.isMultiplaEscolha();
        int qtdAlternativas = questao.getQtdAlternativas();

        // Starts as false, so a multiple-choice question whose count falls outside 2 to 5 reports
        // no pick, and onClick shows the "Selecione" notice.
        boolean resposta = false;

        if (multiplaEscolha) {

            if (qtdAlternativas == 2) {

                // Any one checked option is enough. Which one it is gets decided later in
                // paintCheckBox.
                if (this.alternativaA_2.isChecked() || this.alternativaB_2.isChecked()) {
                    resposta = true;
                } else {
                    resposta = false;
                }

            } else if (qtdAlternativas == 3) {

                if (this.alternativaA_3.isChecked() || this.alternativaB_3.isChecked() || this.alternativaC_3.isChecked()) {
                    resposta = true;
                } else {
                    resposta = false;
                }

            } else if (qtdAlternativas == 4) {

                if (this.alternativaA_4.isChecked() || this.alternativaB_4.isChecked() || this.alternativaC_4.isChecked() || this.alternativaD_4.isChecked()) {
                    resposta = true;
                } else {
                    resposta = false;
                }

            } else if (qtdAlternativas == 5) {

                if (this.alternativaA_5.isChecked() || this.alternativaB_5.isChecked() || this.alternativaC_5.isChecked() || this.alternativaD_5.isChecked() || this.alternativaE_5.isChecked()) {
                    resposta = true;
                } else {
                    resposta = false;
                }
            }
        } else {

            if (this.alternativaC.isChecked() || this.alternativaE.isChecked()) {
                resposta = true;
            } else {
                resposta = false;
            }
        }

        return resposta;
    }

    // INNER CLASSES

    public class ContinuarProvaThread extends Thread {

        /**
         * Background loader. run() fills questoesSimulado and then questoes from the database, and
         * handlerClear shows the first question on the main thread.
         */
        private Database bd;
        private TelaContinuarProva telaContinuarProva;

        /**********************************************************************************************
         * 														Handlers
         **********************************************************************************************/

        private Handler handlerClear = new Handler() {
            // The Handler is built with the no-argument constructor while this thread object is
            // being created in onCreate, on the main thread. It is therefore tied to the main
            // looper, and handleMessage can touch views.
            @Override
            public void handleMessage(Message msg) {

                // The header for question 0 is written directly here, before k is set. With 12
                // questions it reads "Questão 1/12".
                headerQuestoes.setText("Questão " + 1 + "/" + questoes.size());

                // The fragment is looked up here rather than in onCreate, and prova stays null
                // until this point.
                prova = (FragmentProva) getSupportFragmentManager().findFragmentById(R.id.fragProva);

                k = 0;

                // The question is assumed to have at least one entry. No resetCheckBox is needed
                // first, since the footer views are freshly inflated and have no earlier marks.
                rePaintCheckBox(questoesSimulado.get(k), questoes.get(k));

                prova.populaQuestao(questoes.get(k));

                // With one question, advance stays disabled, so k cannot leave 0.
                if (questoes.size() > 1) {
                    avancar.setEnabled(true);
                }

                // An ad view is added through the utility, with this activity passed as the host.
                // This happens only after the exam has loaded.
                AdMobsUtil.addAdView(telaContinuarProva);
            }
        };

        /**
         * Stores the database handle and the activity. The activity is used only for the ad call
         * in the handler.
         */
        public ContinuarProvaThread(Database bd, TelaContinuarProva telaContinuarProva) {
            this.telaContinuarProva = telaContinuarProva;
            this.bd = bd;

        }

        @Override
        public void run() {

            // First pass: one QuestaoSimulado per saved row of this exam, kept in the order the
            // query returns them. That order sets question numbering on screen.
            Cursor c = this.bd.selectQuestaoSimulado(simulado.getSimulado_id());
            questoesSimulado = new ArrayList<QuestaoSimulado>();

            if (c.moveToFirst()) {

                do {
                    // This local variable hides the activity field of the same name. The value
                    // read from the row is the one stored on the QuestaoSimulado.
                    int simulado_id = c.getInt(c
                            .getColumnIndex("simulado_id"));

                    int questao_id = c.getInt(c
                            .getColumnIndex("questao_id"));

                    int respondida = c.getInt(c
                            .getColumnIndex("respondida"));

                    int correta = c.getInt(c
                            .getColumnIndex("correta"));

                    String resposta = c.getString(c
                            .getColumnIndex("resposta"));

                    boolean _respondida = false;
                    boolean _correta = false;

                    // The flags are stored as integers, and only 1 counts as true; any other
                    // value, 0 included, leaves the flag false.
                    if (respondida == 1) {
                        _respondida = true;
                    }

                    if (correta == 1) {
                        _correta = true;
                    }

                    QuestaoSimulado questaoSimulado = new QuestaoSimulado();

                    //Atributos carregados do BD
                    questaoSimulado.setCorreta(_correta);
                    questaoSimulado.setQuestao_id(questao_id);
                    questaoSimulado.setRespondida(_respondida);
                    // The saved letter is copied as read. rePaintCheckBox reads it only when
                    // respondida is true.
                    questaoSimulado.setResposta(resposta);
                    questaoSimulado.setSimulado_id(simulado_id);

                    //Adiciona questao do simulado no array.
                    questoesSimulado.add(questaoSimulado);

                } while (c.moveToNext());
            }

            // The cursor is closed before the second pass opens one cursor per question.
            c.close();

            // Second pass: question data is looked up for each saved answer in turn, so index i in
            // questoes lines up with index i in questoesSimulado. That holds only while each
            // lookup returns exactly one row.
            questoes = new ArrayList<Questao>();

            for (QuestaoSimulado qs : questoesSimulado) {

                Cursor cursor = this.bd.selectQuestao(qs.getQuestao_id());

                // Every returned row is appended. A lookup with no row adds nothing, and one with
                // several rows adds several, which would shift the pairing between the two lists.
                if (cursor.moveToFirst()) {

                    do {

                        int q_id = cursor.getInt(cursor
                                .getColumnIndex("questao_id"));

                        String gabarito = cursor.getString(cursor
                                .getColumnIndex("gabarito"));

                        String codigo = cursor.getString(cursor
                                .getColumnIndex("codigo"));

                        int subtopico = cursor.getInt(cursor
                                .getColumnIndex("subTopico"));

                        int banca = cursor.getInt(cursor
                                .getColumnIndex("banca"));

                        int mult = cursor.getInt(cursor
                                .getColumnIndex("ehMultiplaEscolha"));

                        boolean multiplaEscolha = false;

                        // As in the first pass, only 1 marks a question as multiple choice.
                        // Questions that are not multiple choice get the C/E footer.
                        if (mult == 1) {
                            multiplaEscolha = true;
                        }

                        int qtdAlternativas = cursor.getInt(cursor
                                .getColumnIndex("numAlternativas"));

                        Questao questao = new Questao();

                        questao.setGabarito(gabarito);
                        questao.setCodigo(codigo);
                        questao.setQuestao_id(q_id);
                        questao.setSubtopico(subtopico);
                        questao.setBanca(banca);
                        questao.setMultiplaEscolha(multiplaEscolha);
                        questao.setQtdAlternativas(qtdAlternativas);

                        questoes.add(questao);

                    } while (cursor.moveToNext());
                }

                // Each per-question cursor is closed inside the loop, so at most one is open at a
                // time.
                cursor.close();
            }

            // The empty message passes control to handlerClear on the main thread, and only after
            // both lists are complete.
            handlerClear.sendEmptyMessage(0);
        }
    }

    /**
     * Saves one graded answer: the exam's totals and the single question row that was just
     * answered.
     */
    public class UpdateContinuarSimuladoThread extends Thread {

        private Database bd;
        /**
         * This initializer runs while onClick builds the thread on the main thread, so it captures
         * the question at that moment's k. If k changes before run() executes, that does not
         * change which row is written.
         */
        private QuestaoSimulado questaoRespondida = questoesSimulado.get(k);

        public UpdateContinuarSimuladoThread(Database bd) {
            this.bd = bd;
        }

        @Override
        public void run() {
            // simulado already carries the counters copied in onClick just before this thread was
            // started.
            this.bd.updateSimulado(simulado);
            // The question was taken when the thread was created, so moving to another question
            // first still writes this answer's row.
            this.bd.updateQuestaoSimulado(questaoRespondida);
        }
    }

    /**
     * Final save of the finished exam. onClick starts it only after setting the finished flag on
     * simulado.
     */
    public class FinalizaContinuarSimuladoThread extends Thread {

        private Database bd;

        public FinalizaContinuarSimuladoThread(Database bd) {
            this.bd = bd;
        }

        @Override
        public void run() {
            // This runs right after UpdateContinuarSimuladoThread is started. Both write the same
            // simulado, so it waits for that one and the finished simulado is the last write.
            try {
                // If the wait is interrupted, the exception is ignored and the final write still
                // happens.
                updateSimulado.join();
            } catch (InterruptedException e) {
            }
            // Writes simulado again with the finished flag set, after the answer thread has
            // completed.
            this.bd.updateSimulado(simulado);
        }
    }
}
