package app.xml;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import app.api.ShippingCostsApi;

public class ShippingCostParser implements ShippingCostsApi {
    @Override
    public List parseShippingCosts(String xml) {
        // Stays null when parsing fails, since the exception is swallowed; callers must handle a
        // null list.
        List result = null;

        try {
            // The handler matches on local names, which only a namespace-aware parser reports.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader   oRead = factory.newSAXParser().getXMLReader();
            ShippingCostHandler ucsh = new ShippingCostHandler();

            try {
                // keep the parser from loading external entities
                oRead.setFeature("http://xml.org/sax/features/external-general-entities", false);
                oRead.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // feature not supported by this parser
            }

            oRead.setContentHandler(ucsh);
            oRead.parse(new InputSource(new StringReader(xml)));
            // Items are collected in document order.
            result = ucsh.getItems();
        } catch (Exception ex) {

        }

        return result;
    }
}
