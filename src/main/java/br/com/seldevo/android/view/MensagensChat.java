/*
 * Shows a chat conversation and sends new messages to a chosen route. On every resume, and after
 * each successful send, atualizarConversa fetches the list from the Publisher and rebuilds the
 * container from scratch. The rebuild runs as a fluent chain: save the typed draft, clear the
 * views, add the message views, then the route selector, text field and send and back buttons.
 * idRota starts from the intent, follows the spinner and goes out with each message. Sending runs
 * on a worker thread, and the outcome is posted back through handler, where a success triggers the
 * next rebuild.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import app.route.RouteListResult;
import app.route.OperationResult;

import app.core.Publisher;

import app.data.Message;

import app.util.ButtonStyler;
import app.util.CommonUtils;
import app.util.DialogHelper;

import app.option.RouteOption;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Pattern;
import android.text.InputType;

public class MensagensChat
        extends BaseActivity
        implements View.OnClickListener {

    /**
     * Recipient route id: read from the intent in onCreate, overwritten by the spinner listener,
     * and read by the send thread when it runs.
     */
    private int idRota;
    private Publisher publicador;
    private List mensagens;
    /**
     * Unsent text saved before a rebuild so the recreated field can show it again.
     */
    private String textoRascunho;
    private LinearLayout containerMensagens;
    private Button botaoVoltar;
    private Button botaoEnviar;
    private EditText campoMensagem;
    /**
     * Counts displayed messages; its parity picks the background color returned by
     * corFundoAlternada.
     */
    private int contadorMensagens = 0;
    private ProgressDialog progresso;
    /**
     * Created with the activity, so runnables posted to it run on the main thread where the views
     * can be changed.
     */
    private Handler handler = new Handler();
    private Thread thread = null;

    private int dpParaPixels(int dp) {
        float escala = getResources().getDisplayMetrics().density;
        // Converts with the screen density and rounds by adding 0.5 before truncating, e.g. 8 dp
        // at density 2.0 gives 16.5, then 16 px.
        return (int) (dp * escala + 0.5f);
    }

    private void atualizarConversa() {
        // On failure, the message is shown as a toast and the current views are left as they are.
        RouteListResult resultado = publicador.listMessages();
        if (!resultado.isOk()) {
            Toast.makeText(this, resultado.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        mensagens = resultado.getRoutes();
        containerMensagens = findViewById(R.id.containerMensagens);
        // Order matters: lerTextoCampo must read the old EditText before limparMensagens removes
        // it, and the controls are added after the messages so they appear below them.
        lerTextoCampo()
                .limparMensagens()
                .exibirMensagens()
                .adicionarSeletorRota()
                .adicionarCampoTexto()
                .adicionarBotaoEnviar()
                .adicionarBotaoVoltar();
    }

    /**
     * Uses find(), so any substring with a word, a dot and two or more letters counts, e.g. "veja
     * site.com" matches because of "site.com"; the pattern is compiled again on every call.
     */
    public static boolean contemLink(String String) {
        Pattern regex = Pattern.compile(
                "(https?:\\/\\/)?" +
                        "(www\\.)?[a-zA-Z0-9-]+" +
                        "\\.[a-zA-Z]{2,}" +
                        "(\\S+)?");
        return regex.matcher(String).find();
    }

    private MensagensChat adicionarBotaoEnviar() {
        // The button ids let onClick tell the two buttons apart; the click listener is this
        // activity.
        botaoEnviar = ButtonStyler.createButton(this,
                R.id.botaoEnviar,
                R.string.CHAT_SEND_BUTTON,
                R.drawable.button_primary);
        botaoEnviar.setOnClickListener(this);
        containerMensagens.addView(botaoEnviar);
        return this;
    }

    private MensagensChat adicionarBotaoVoltar() {
        botaoVoltar = ButtonStyler.createButton(this,
                R.id.botaoVoltar,
                R.string.CHAT_BACK_BUTTON,
                R.drawable.button_cancel);
        botaoVoltar.setOnClickListener(this);
        containerMensagens.addView(botaoVoltar);
        return this;
    }

    private MensagensChat adicionarCampoTexto() {
        // A new field is created on each rebuild; it is multi-line with sentence capitalisation,
        // shows 2 to 5 lines and scrolls inside itself.
        campoMensagem = new EditText(this);

        campoMensagem.setSingleLine(false);
        campoMensagem.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        campoMensagem.setLines(2);
        campoMensagem.setMinLines(2);
        campoMensagem.setMaxLines(5);
        campoMensagem.setGravity(Gravity.TOP | Gravity.LEFT);
        campoMensagem.setVerticalScrollBarEnabled(true);
        campoMensagem.setMovementMethod(ScrollingMovementMethod.getInstance());
        campoMensagem.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        InputFilter[] fa = new InputFilter[1];
        // The length filter stops input at 4000 characters.
        fa[0] = new InputFilter.LengthFilter(4000);
        campoMensagem.setFilters(fa);
        // Puts back the draft saved by lerTextoCampo; after a successful send the draft is empty
        // because the field was cleared before the rebuild.
        if (textoRascunho != null)
            campoMensagem.setText(textoRascunho);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        campoMensagem.setLayoutParams(params);
        containerMensagens.addView(campoMensagem);
        return this;
    }

    private void adicionarRotuloRemetente(Message mensagem,
                                          RelativeLayout layout) {
        TextView rotulo = new TextView(this);
        // The label is added before getLayoutParams is read, because the parent then supplies
        // RelativeLayout.LayoutParams that the cast and addRule need.
        layout.addView(rotulo);
        rotulo.setTextAppearance(this, R.style.messageDateTime);
        rotulo.setText(CommonUtils.formatTime(mensagem.getDataHoraMensagem()));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rotulo.getLayoutParams();
        // The time label goes on the opposite side from the sender name set in
        // adicionarNomeRemetente: left for delivery messages, right for the others.
        if (mensagem.isEntrega())
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        else
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rotulo.setLayoutParams(lp);
    }

    private View criarBalaoMensagem(Message mensagem) {
        // No balloon is made when the client id is empty; adicionarMensagem then gives the message
        // text 8 dp of top padding instead of 3.
        if (mensagem.getIdCliente().isEmpty())
            return null;
        TextView balao = new TextView(this);
        balao.setText(mensagem.getNomeCliente());
        balao.setTextAppearance(this, R.style.managersMessageBalloon);
        balao.setTextColor(Color.parseColor("#a7a7a7"));
        // Delivery messages use a fixed green background and right alignment; the others alternate
        // colors with the message counter.
        if (mensagem.isEntrega()) {
            balao.setGravity(Gravity.RIGHT);
            balao.setBackgroundColor(Color.parseColor("#c5f5c4"));
        } else {
            balao.setGravity(Gravity.LEFT);
            balao.setBackgroundColor(corFundoAlternada());
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        balao.setPadding(dpParaPixels(8), dpParaPixels(10), dpParaPixels(8), 0);
        balao.setLayoutParams(layoutParams);
        return balao;
    }

    private MensagensChat exibirMensagens() {
        // An empty list only adds a 1 px separator, so the controls still follow.
        if (mensagens.size() == 0) {
            adicionarAvisoVazio();
            return this;
        }
        for (Object objeto : mensagens) {
            Message mensagem = (Message) objeto;
            // The counter is raised before the views are made, so starting from 0 the first
            // message sees 1 and gets the grey background, the second white.
            contadorMensagens++;
            adicionarMensagem(mensagem);
        }
        return this;
    }

    private void adicionarMensagem(Message mensagem) {
        // Each message adds up to four views: optional client balloon, text, name and time row,
        // then a 2 px separator.
        View balao = criarBalaoMensagem(mensagem);
        int marginTopTextMessageContent = 8;
        if (balao != null) {
            containerMensagens.addView(balao);
            marginTopTextMessageContent = 3;
        }
        View textoConteudo = criarTextoMensagem(mensagem, marginTopTextMessageContent);
        containerMensagens.addView(textoConteudo);
        containerMensagens.addView(criarLinhaMensagem(mensagem));
        containerMensagens.addView(criarSeparador(),
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 2));
    }

    private void adicionarAvisoVazio() {
        containerMensagens.addView(criarSeparador(),
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private View criarSeparador() {
        View linha = new View(this);
        linha.setBackgroundColor(Color.parseColor("#F5F5F5"));
        return linha;
    }

    /**
     * The list returned by recipients() gets an extra first entry, "Rota" with id 0. The spinner
     * is preset to the entry whose id equals idRota, so a rebuild keeps the choice. If nothing
     * matches, it stays on the first entry.
     */
    private MensagensChat adicionarSeletorRota() {
        int i, contador;
        RouteOption routeOption;
        List<RouteOption> routes = publicador.recipients();
        // The extra entry is put at index 0 so it is the spinner's first item.
        routes.add(0, new RouteOption("Rota", 0));
        ArrayAdapter<RouteOption> adapter = new ArrayAdapter<>(this,
                R.layout.seletor_rota,
                routes);
        adapter.setDropDownViewResource(R.layout.seletor_rota);
        Spinner selectMenuWhatRoute = new Spinner(this);
        selectMenuWhatRoute.setGravity(Gravity.TOP | Gravity.START);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        selectMenuWhatRoute.setLayoutParams(params);
        selectMenuWhatRoute.setAdapter(adapter);
        // The spinner also reports its initial selection here, so after each rebuild idRota takes
        // the id of whichever entry ends up selected.
        selectMenuWhatRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idRota = ((RouteOption) parent.getItemAtPosition(position)).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // contador always equals i; the loop stops at the first matching id, so with duplicate ids
        // the earliest entry is selected.
        for (contador = 0, i = 0; i < routes.size(); contador = ++i) {
            routeOption = routes.get(i);
            if (idRota == routeOption.getId()) {
                selectMenuWhatRoute.setSelection(contador);
                break;
            }
        }
        containerMensagens.addView(selectMenuWhatRoute);
        return this;
    }

    private View criarTextoMensagem(Message mensagem, int marginTopTextMessageContent) {
        TextView textView = new TextView(this);
        // Only text that contemLink matches is passed to Linkify, which turns web URLs into
        // clickable links.
        if (contemLink(mensagem.getTextoMensagem())) {
            textView.setText(mensagem.getTextoMensagem());
            Linkify.addLinks(textView, Linkify.WEB_URLS);
            textView.setLinksClickable(true);
        } else
            textView.setText(mensagem.getTextoMensagem());
        textView.setTextAppearance(this, R.style.managersMessageContent);
        if (mensagem.isEntrega()) {
            textView.setGravity(Gravity.RIGHT);
            textView.setBackgroundColor(Color.parseColor("#c5f5c4"));
        } else {
            textView.setGravity(Gravity.LEFT);
            textView.setBackgroundColor(corFundoAlternada());
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top padding comes from the caller: 3 dp under a client balloon, 8 dp otherwise.
        textView.setPadding(dpParaPixels(8), dpParaPixels(marginTopTextMessageContent),
                dpParaPixels(8), dpParaPixels(8));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private View criarLinhaMensagem(Message mensagem) {
        // Row holding the sender name and the time on opposite sides, with the same background as
        // the message above it.
        RelativeLayout linha = new RelativeLayout(this);
        if (mensagem.isEntrega())
            linha.setBackgroundColor(Color.parseColor("#c5f5c4"));
        else
            linha.setBackgroundColor(corFundoAlternada());
        ViewGroup.LayoutParams lineMsgLayout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This padding is in raw pixels, not converted from dp.
        linha.setPadding(2, 0, 5, 0);
        adicionarNomeRemetente(mensagem, linha);
        adicionarRotuloRemetente(mensagem, linha);
        return linha;
    }

    private void adicionarNomeRemetente(Message mensagem,
                                        RelativeLayout layout) {
        TextView rotulo = new TextView(this);
        // Added to the parent first so that getLayoutParams returns RelativeLayout.LayoutParams
        // for the alignment rule.
        layout.addView(rotulo);
        rotulo.setTextAppearance(this, R.style.messageDateTime);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rotulo.getLayoutParams();
        if (mensagem.isEntrega()) {
            // Delivery messages show a fixed label from resources instead of a user name.
            rotulo.setText(getString(R.string.WHEN_DELIVERY_MSG_BROADCAST));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            rotulo.setText(mensagem.getNomeUsuario());
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        rotulo.setLayoutParams(lp);
    }

    /**
     * Blank text is ignored. Sending runs off the main thread, and the result comes back
     * through the handler.
     */
    private void enviarMensagem() {
        final String texto = campoMensagem.getText().toString();
        if (CommonUtils.isBlank(texto))
            return;
        progresso = DialogHelper.showProgress(this, getString(R.string.WARN_PLEASE_WAIT));
        // idRota is read inside run(), so the thread sends to whatever route is selected when it
        // starts executing.
        thread = new Thread() {
            public void run() {
                final OperationResult resultado = publicador.sendMessage(texto, idRota);
                aoResultadoEnvio(resultado);
            }
        };
        thread.start();
    }

    private void aoResultadoEnvio(final OperationResult resultado) {
        // Posted to the handler because the worker thread cannot touch views; the progress dialog
        // is dismissed in both outcomes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismiss(progresso);
                if (resultado.isOk()) {
                    // The field is cleared before the rebuild so lerTextoCampo saves an empty
                    // draft and the sent text does not reappear.
                    campoMensagem.setText("");
                    atualizarConversa();
                    rolarParaFim();
                } else
                    Toast.makeText(MensagensChat.this,
                            resultado.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    // Alterna a cor de fundo entre mensagens consecutivas
    private int corFundoAlternada() {
        // Even counts give white, odd counts light grey.
        if (contadorMensagens % 2 == 0)
            return Color.WHITE;
        return Color.parseColor("#F5F5F5");
    }

    private MensagensChat lerTextoCampo() {
        // Before the first build there is no field, so the draft stays null and nothing is
        // restored.
        textoRascunho = null;
        if (campoMensagem != null)
            textoRascunho = campoMensagem.getText().toString();
        return this;
    }

    private MensagensChat limparMensagens() {
        int quantidade = containerMensagens.getChildCount();
        if (quantidade > 0) {
            containerMensagens.removeAllViews();
        }
        return this;
    }

    private void rolarParaFim() {
        // The scroll is posted so it runs after the newly added views are laid out and the bottom
        // is known.
        final ScrollView rolagem = findViewById(R.id.scrollView2);
        rolagem.post(new Runnable() {
            public void run() {
                rolagem.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected boolean requiresTrip() { return false; }

    @Override
    protected boolean isDepositCheckEnabled() { return false; }

    @Override
    public void onClick(View view) {
        // Dispatches on the ids given to the buttons when they were created.
        if (view.getId() == R.id.botaoEnviar)
            enviarMensagem();
        if (view.getId() == R.id.botaoVoltar)
            super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any setup failure is shown as a toast with the exception message.
        try {
            setContentView(R.layout.chat);
            publicador = super.getAppComponent().publisher();
            idRota = super.getIdFromIntent(getIntent());
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The conversation is rebuilt on every resume, so returning to the screen shows fresh
        // messages.
        atualizarConversa();
        rolarParaFim();
    }
}
