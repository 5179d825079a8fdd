/*
 * SAX handler that turns TipoOcorrencia elements into a list of OccurrenceType objects.
 * startDocument resets the list and index, each TipoOcorrencia start tag appends a new item, and a
 * start tag for a known field raises one flag so that characters writes that element's text into
 * the newest item. endElement and the next startElement clear the flags, so text outside a field
 * is dropped.
 */
package app.xml;

import app.data.OccurrenceType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class OccurrenceTypeHandler extends DefaultHandler {
    /**
     * At most one flag is true at a time, since startElement clears them all before setting one.
     */
    private boolean inNameTag;
    private boolean inIdTag;
    private boolean inPhotoTag;
    private boolean inQuantityTag;
    private boolean inCommentTag;
    private boolean inOrderTag;
    private boolean inPartialReturnTag;
    private boolean inSignatureTag;
    private boolean inPartialRequestTag;
    private boolean inVideoTag;
    /**
     * Index of the newest item: -1 before the first TipoOcorrencia, and always items.size() - 1
     * after it.
     */
    private int currentIndex;
    /**
     * Null until startDocument runs, so getItems returns null before any parse.
     */
    private List items;
    /** The text of the element being read, gathered over every characters call. */
    private final StringBuilder text = new StringBuilder();
    
    private OccurrenceType createOccurrenceType() {
        return OccurrenceType.newInstance();
    }
        
    public List getItems() {
        return this.items;
    }

    /**
     * Example: Ordenacao delivered as "1" then "2" sets 1 and then 12; text that trims to empty,
     * as in <Ordenacao> </Ordenacao>, makes Integer.valueOf throw NumberFormatException and aborts
     * the parse.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // characters may be called more than once per element; each call sets the field to the
        // element's text gathered so far, so the last call leaves all of it.
        String str = text.append(ch, start, length).toString().trim();

        // A field tag before any TipoOcorrencia makes items.get(-1) throw
        // IndexOutOfBoundsException; IdTipoOcorrencia text goes unchanged to both id setters.
        if (inNameTag)
            ((OccurrenceType) items.get(currentIndex)).setNomeTipoOcorrencia(str);
        else if (inIdTag) {
            ((OccurrenceType) items.get(currentIndex)).setIdTipoOcorrencia(str);
            ((OccurrenceType) items.get(currentIndex)).setIdTipoOcorrenciaStr(str);
        } else if (inPhotoTag)
            ((OccurrenceType) items.get(currentIndex)).setSolicitarFoto(str);
        else if (inQuantityTag)
            ((OccurrenceType) items.get(currentIndex)).setSolicitarQtde(str);
        else if (inCommentTag)
            ((OccurrenceType) items.get(currentIndex)).setSolicitarComentario(str);
        else if (inOrderTag)
            ((OccurrenceType) items.get(currentIndex)).setOrdenacao(Integer.valueOf(str));
        else if (inPartialReturnTag)
            ((OccurrenceType) items.get(currentIndex)).setDevolucaoParcial(str);
        else if (inSignatureTag)
            ((OccurrenceType) items.get(currentIndex)).setSolicitarAssinatura(str);
        else if (inPartialRequestTag)
            ((OccurrenceType) items.get(currentIndex)).setSolicitarDevolucaoParcial(str);
        else if (inVideoTag)
            ((OccurrenceType) items.get(currentIndex)).setSolicitarVideo(str);
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        // Whitespace after a closing tag belongs to no field.
        inNameTag = inIdTag = inPhotoTag = inQuantityTag = inCommentTag = false;
        inOrderTag = inPartialReturnTag = inSignatureTag = inPartialRequestTag = inVideoTag = false;
    }

    @Override
    public void startDocument() {
        // A fresh list per parse keeps a reused handler from mixing results; a list returned
        // earlier by getItems keeps its old items.
        items = new ArrayList();
        currentIndex = -1;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {        
        // Clearing the buffer keeps one element's text out of the next; an unlisted element still
        // clears it and leaves every flag false, so its text is ignored.
        text.setLength(0);
        inNameTag = false;
        inIdTag = false;
        inPhotoTag = false;
        inQuantityTag = false;
        inCommentTag = false;
        inOrderTag = false;
        inPartialReturnTag = false;
        inSignatureTag = false;
        inPartialRequestTag = false;
        inVideoTag = false;

        // The item is added at its start tag, before its child fields arrive, so currentIndex
        // already points at it when their text is read.
        if (localName.equals("TipoOcorrencia")) {
            this.currentIndex++;
            items.add(createOccurrenceType());
        } else if (localName.equals("NomeTipoOcorrencia"))
            inNameTag = true;
        else if (localName.equals("IdTipoOcorrencia"))
            inIdTag = true;
        else if (localName.equals("SolicitarFoto"))
            inPhotoTag = true;
        else if (localName.equals("SolicitarQtde"))
            inQuantityTag = true;
        else if (localName.equals("SolicitarComentario"))
            inCommentTag = true;
        else if (localName.equals("Ordenacao"))
            inOrderTag = true;
        else if (localName.equals("DevolucaoParcial"))
            inPartialReturnTag = true;
        else if (localName.equals("SolicitarAssinatura"))
            inSignatureTag = true;
        else if (localName.equals("SolicitarDevolucaoParcial"))
            inPartialRequestTag = true;
        else if (localName.equals("SolicitarVideo"))
            inVideoTag = true;
    }
}
