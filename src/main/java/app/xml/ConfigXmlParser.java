/*
 * Parses a configuration XML response into a ConfigResult. parseResponse builds a DOM with DOCTYPE
 * declarations refused, stores the document element in root and reads the Sucesso flag; only when
 * that flag is true does it run the other readers for the passwords, codes, center name and mobile
 * configuration. Each reader takes the first element with its tag anywhere under root and uses the
 * value of that element's first child, falling back to a default when the element is missing or
 * empty. Any failure surfaces as a RuntimeException.
 */
package app.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import app.api.ConfigApi;
import app.model.ConfigResult;

public class ConfigXmlParser implements ConfigApi {
    /**
     * Set by each parseResponse call and queried by every reader, so the readers work only after
     * parseResponse has stored it; one instance holds one document at a time.
     */
    private Element          root;
    //**********************************************************************************************
    private int readCenterCode() {
        // getElementsByTagName searches all descendants in document order, so a CodigoCenario
        // nested at any depth counts, and item(0) takes the first one.
        NodeList nodes = root.getElementsByTagName("CodigoCenario");
        int length = nodes.getLength();
        int result = 0;
        Node node;

        if (length > 0) {
            node = nodes.item(0);

            // Example: <CodigoCenario>7</CodigoCenario> gives 7, a missing or empty element gives
            // 0, and text with spaces such as " 7" makes parseInt throw NumberFormatException; a
            // first child that is an element has a null node value, which also throws.
            if (node.hasChildNodes())
                result = Integer.parseInt(node.getFirstChild().getNodeValue());
        }

        return result;
    }
    //**********************************************************************************************
    private int readCompanyCode() {
        NodeList nodes = root.getElementsByTagName("CodigoEmpresa");
        int length = nodes.getLength();
        int result = 0;
        Node node;

        if (length > 0) {
            node = nodes.item(0);

            // Same rules as readCenterCode: a missing or childless element gives 0, and
            // non-numeric text throws.
            if (node.hasChildNodes())
                result = Integer.parseInt(node.getFirstChild().getNodeValue());
        }

        return result;
    }
    //**********************************************************************************************
    private String readMobileConfig() {
        NodeList nodes = root.getElementsByTagName("ConfiguracaoMobileMAXXI");

        if (nodes.getLength() > 0) {
            Node node = nodes.item(0);

            // Only the first child's value is read, so content split over several child nodes,
            // such as text beside a CDATA section, is cut to its first part, and a first child
            // that is an element gives null instead of "".
            if (node.hasChildNodes())
                return node.getFirstChild().getNodeValue();
        }

                  return "";
        }
    //**********************************************************************************************
    private String readMobileConfigJson() {
        NodeList nodes = root.getElementsByTagName("ConfiguracaoMobileMAXXIJSON");

        if (nodes.getLength() > 0) {
            Node node = nodes.item(0);

            if (node.hasChildNodes())
                return node.getFirstChild().getNodeValue();
        }

                  return "";
        }
    //**********************************************************************************************
    private String readCenterName() {
        NodeList nodes = root.getElementsByTagName("NomeCenario");

        if (nodes.getLength() > 0) {
            Node node = nodes.item(0);

            if (node.hasChildNodes())
                return node.getFirstChild().getNodeValue();
        }

        return "";
    }
    //**********************************************************************************************
    private String readConfigPassword() {
        NodeList nodes = root.getElementsByTagName("SenhaConfiguracao");

        if (nodes.getLength() > 0) {
            Node node = nodes.item(0);

            if (node.hasChildNodes())
                return node.getFirstChild().getNodeValue();
        }

        // A missing or empty SenhaConfiguracao yields this fixed default, unlike the other string
        // readers, which yield an empty string.
        return "CONFIG_PASSWORD_PLACEHOLDER";
    }
    //**********************************************************************************************
    private String readClearDataPassword() {
        NodeList nodes = root.getElementsByTagName("SenhaLimparBanco");

        if (nodes.getLength() > 0) {
            Node node = nodes.item(0);

            if (node.hasChildNodes())
                return node.getFirstChild().getNodeValue();
        }

        return "";
    }
    //**********************************************************************************************
    private boolean readSuccessFlag() {
        NodeList nodes = root.getElementsByTagName("Sucesso");
        int length = nodes.getLength();
        boolean result = false;
        Node node;

        if (length > 0) {
            node = nodes.item(0);

            if (node.hasChildNodes())
                result = node.getFirstChild().getNodeValue().equals("true");
        }

        return result;
    }
    //**********************************************************************************************
    @Override
    public ConfigResult parseResponse(String response) {
        ConfigResult result = new ConfigResult();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        try {
            // refuse DOCTYPE declarations so no external entities get resolved
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // feature not supported by this parser
        }

        try {
            InputSource is = new InputSource(new StringReader(response));
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);

            this.root = doc.getDocumentElement();

            result.setSuccess(readSuccessFlag());

            // When Sucesso is not true no other field is read, so result keeps whatever defaults
            // ConfigResult has.
            if (result.isSuccess()) {
                result.setConfigPassword(readConfigPassword());
                result.setClearDataPassword(readClearDataPassword());
                result.setCompanyCode(readCompanyCode());
                result.setMobileConfig(readMobileConfig());
                result.setMobileConfigJson(readMobileConfigJson());
                result.setCenterCode(readCenterCode());
                result.setCenterName(readCenterName());
            }
        } catch (Exception ex) {
            // Malformed XML, a null response and reader failures such as NumberFormatException all
            // arrive here, so callers see one unchecked exception type.
            throw new RuntimeException(ex);
        }

        return result;
    }
    //**********************************************************************************************
}
