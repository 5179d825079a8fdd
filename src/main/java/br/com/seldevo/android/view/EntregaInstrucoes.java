/*
 * Shows the delivery instructions with the links separated out. loadLinks collects each URL match
 * and removes that text from the label. When any links are found, it shows them in a clickable
 * list. A click opens the link's text as a URI with ACTION_VIEW. After extraction, three
 * line-break markers in the remaining text are turned into newlines.
 */
package br.com.seldevo.android.view;

import br.com.seldevo.android.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.data.DeliveryOrder;
import ui.LinkAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntregaInstrucoes extends EntregaActionsActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    /**
     * Lazily matches from "http" or "https", without whitespace, up to an optional separator or
     * period followed by whitespace. A URL at the very end only matches because a space is appended to
     * the input.
     */
    private final String urlPattern = "(https?\\S*?(?=[.,|;]?[\\s]))";
    
    private ListView listView; 
    
    private void bindCloseButton() {
        Button button = findViewById(R.id.button_close);
        button.setOnClickListener(this);
    }
    
    public void openUrl(String url) {
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW);
    	browserIntent.setData(Uri.parse(url));
    	startActivity(browserIntent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_close) {
            finish();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {            
            setContentView(R.layout.pedido_instrucoes);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The row's toString() is used as the URL, so the adapter items must be the link strings.
    	openUrl(listView.getAdapter().getItem(position).toString());
    }    

    @Override
    protected void onResume() {
        super.onResume();
        
        bindCloseButton();
        loadLinks();
    }
    
    protected void loadLinks() {
        DeliveryOrder entrega = super.getEntrega();
        
        TextView label = findViewById(R.id.label_instrucoes_entrega);
        String value = entrega.getInstrucoesEntrega();
        Pattern urlValidatorPatt = Pattern.compile(this.urlPattern);
        // Thanks to the trailing space, "go http1." yields the match "http1" and leaves the period
        // in the label.
        Matcher urlMatcher = urlValidatorPatt.matcher(entrega.getInstrucoesEntrega() + " "); //any word end in space
        
        ArrayList<String> links = new ArrayList<String>();
        
        while (urlMatcher.find()) {
        	String link = urlMatcher.group();
        	
        	links.add(link);        	
        	// replace removes every copy of the link from the label at once, but each later match
        	// of the same link is still added to the list.
        	value = value.replace(urlMatcher.group(), "");
        	
        }
        
        if (!links.isEmpty()) {
        	LinkAdapter adapter = new LinkAdapter(this, R.layout.item_link, links);
        	
        	listView = findViewById(R.id.lista_links);
        	listView.setVisibility(View.VISIBLE);
        	listView.setAdapter(adapter);
        	// The method reference sends list clicks to the same onItemClick method.
        	listView.setOnItemClickListener(this::onItemClick);
        }

        // These markers are replaced only after the URLs are extracted. A marker written directly
        // after a URL, with no whitespace between them, becomes part of the match because the
        // lookahead waits for whitespace.
        value = value.replace("#xA;", "\n");
        value = value.replace("&#10;", "\n");
        value = value.replace("||;", "\n");
        
        label.setText(value);        
    }
}
