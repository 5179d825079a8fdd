package app.xml;

import app.data.RouteCostType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one RouteCostType per TipoCustoRotaDTO element, filling fields from the
 * child elements that follow it.
 */
public class ShippingCostHandler extends DefaultHandler {
    private boolean inCodeTag;
    private boolean inClientCostTag;
    private boolean inDescriptionTag;
    private boolean inRouteCostTag;
    /**
     * Starts at -1 so the first TipoCustoRotaDTO element raises it to 0, matching the first list
     * index.
     */
    private int currentIndex;
    private List items;
    /** The text of the element being read, gathered over every characters call. */
    private final StringBuilder text = new StringBuilder();

    private RouteCostType createItem() {
        return new RouteCostType();
    }

    public List getItems() {
        return this.items;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // characters may be called more than once per element; each call sets the field to the
        // element's text gathered so far, so the last call leaves all of it.
        String str = text.append(ch, start, length).toString().trim();

        if (inCodeTag)
            ((RouteCostType) items.get(currentIndex)).setCodigoTipoCustoRota(Integer.valueOf(str));
        else if (inDescriptionTag)
            ((RouteCostType) items.get(currentIndex)).setDescricao(str);
        else if (inClientCostTag)
            ((RouteCostType) items.get(currentIndex)).setCustoCliente(str);
        else if (inRouteCostTag)
            ((RouteCostType) items.get(currentIndex)).setCustoRota(str);
    }

    @Override
    public void endDocument() {

    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        // Whitespace after a closing tag belongs to no field.
        inCodeTag = inDescriptionTag = inRouteCostTag = inClientCostTag = false;
    }

    @Override
    public void startDocument() {
        items = new ArrayList();
        currentIndex = -1;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        // Flags are cleared on every start tag, so text after a nested element is not written to
        // the outer field; endElement clears them too.
        text.setLength(0);
        inCodeTag = false;
        inDescriptionTag = false;
        inRouteCostTag = false;
        inClientCostTag = false;

        // Matches on localName, which a non-namespace-aware parser may report as empty.
        if (localName.equals("TipoCustoRotaDTO")) {
            currentIndex++;
            items.add(createItem());
        } else if (localName.equals("CodigoTipoCustoRota"))
            inCodeTag = true;
        else if (localName.equals("Descricao"))
            inDescriptionTag = true;
        else if (localName.equals("CustoClienteSN"))
            inClientCostTag = true;
        else if (localName.equals("CustoRotaSN"))
            inRouteCostTag = true;
    }
}
