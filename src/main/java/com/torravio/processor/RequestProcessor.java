/*
 * Command-line runner around a Detail request. main loads the XML file with read and opens a
 * transaction on the session Helper.getSession returns. execute then creates each named class by
 * reflection and calls the entry point of its type. A failure becomes a rollback and an ERROR line
 * instead of a stack trace, and either way the request is printed with write and the postings of
 * FinancialTransaction are listed. read and write share one XML shape, so the output of write
 * reads back with null and empty values kept apart.
 */
package com.torravio.processor;

import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.dto.financial.FinancialRequest;
import com.torravio.dto.financial.ItemRequest;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.fin.common.FinancialTransaction;
import com.torravio.general.helper.GeneralHelper;
import com.torravio.processor.maintenance.MaintenanceCommand;
import com.torravio.processor.query.QueryCommand;
import com.torravio.warranty.validate.UpdateWarrantyStatus;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.hibernate.Session;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Arranque: lee una solicitud XML y ejecuta sobre ella, en una transaccion, los comandos nombrados,
 * en orden. Luego imprime la solicitud resultante y los registros contables.
 * <p>
 * Uso: RequestProcessor solicitud.xml clase [clase ...]
 */
public class RequestProcessor {

    /**
     * Exit status is 2 for bad usage, 1 when a command or the commit throws, and 0 otherwise.
     */
    public static void main(String[] pArgs) throws Exception {
        if (pArgs.length < 2) {
            System.err.println("Uso: RequestProcessor solicitud.xml clase [clase ...]");
            System.exit(2);
        }
        Detail detail;
        // try-with-resources closes the file once it is parsed; a read or parse failure leaves
        // main here, before any session is used.
        try (InputStream input = new FileInputStream(pArgs[0])) {
            detail = read(input);
        }
        int status = 0;
        Session session = Helper.getSession();
        // execute opens no transaction of its own, so this one must be active before the first
        // command runs.
        session.beginTransaction();
        try {
            // The first argument is the file, so the remaining ones are class names, run in the
            // given order. The Detail that execute returns is not kept here, so what gets printed
            // is the object read above.
            execute(detail, Arrays.copyOfRange(pArgs, 1, pArgs.length));
            session.getTransaction().commit();
        } catch (Exception e) {
            if (session.getTransaction().isActive()) {
                session.getTransaction().rollback();
            }
            // A TorravioException is reported by its own code, such as DVI280 or WAR001 in the
            // tests; any other exception is reported by its class name, for example
            // java.lang.IllegalArgumentException for a class that is not a command.
            String code = e instanceof TorravioException ? ((TorravioException) e).getCode() : e.getClass().getName();
            System.out.println("ERROR " + code + ": " + e.getMessage());
            status = 1;
        }
        // This runs after the commit or the rollback, so the request is printed whether or not the
        // commands succeeded.
        write(detail, System.out);
        for (FinancialRequest posting : FinancialTransaction.getPostings()) {
            System.out.println("POSTING subsystem=" + posting.getSubsystem() + " transaction="
                    + posting.getTransaction() + " version=" + posting.getVersion());
            for (ItemRequest item : posting.getItems()) {
                System.out.println("  item=" + item.getItem() + " company=" + item.getCompany() + " account="
                        + item.getAccount() + " amount=" + item.getAmount() + " currency=" + item.getCurrency());
            }
        }
        System.exit(status);
    }

    /**
     * Ejecuta los comandos en orden sobre la misma solicitud, en la transaccion en curso.
     */
    public static Detail execute(Detail pDetail, String... pCommands) throws Exception {
        // Each name must be a fully qualified class with an accessible no-argument constructor;
        // failures from Class.forName or newInstance propagate unchanged and stop the remaining
        // commands.
        for (String name : pCommands) {
            Object command = Class.forName(name).getDeclaredConstructor().newInstance();
            // The type of the object picks the entry point: maintenance commands run executeNormal
            // and query commands run execute, and both may return a replacement Detail for the
            // next command. UpdateWarrantyStatus runs process with the request as a
            // FinancialRequest, the account looked up from the CCUENTA field and the request
            // company, and the ESTATUS and CANCELADO values, and it leaves pDetail unchanged.
            if (command instanceof MaintenanceCommand) {
                pDetail = ((MaintenanceCommand) command).executeNormal(pDetail);
            } else if (command instanceof QueryCommand) {
                pDetail = ((QueryCommand) command).execute(pDetail);
            } else if (command instanceof UpdateWarrantyStatus) {
                ((UpdateWarrantyStatus) command).process(pDetail.toFinancialRequest(),
                        GeneralHelper.getInstance().getTaccount(pDetail.findFieldByName("CCUENTA").getStringValue(),
                                pDetail.getCompany()),
                        pDetail.findFieldByName("ESTATUS").getStringValue(),
                        pDetail.findFieldByName("CANCELADO").getStringValue());
            } else {
                // Throwing here ends the loop, and main then rolls back whatever the earlier
                // commands did.
                throw new IllegalArgumentException(name + " no es un comando");
            }
        }
        return pDetail;
    }

    /**
     * Lee una solicitud: los atributos del elemento detail, sus campos y sus tablas. Un campo vacio
     * vale "", uno con nil="true" null, un criterio vacio null.
     */
    public static Detail read(InputStream pInput) throws Exception {
        // The tag name of the root element is not checked; only its attributes and its field and
        // table children are used.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pInput).getDocumentElement();
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        NamedNodeMap nodes = root.getAttributes();
        for (int i = 0; i < nodes.getLength(); i++) {
            attributes.put(nodes.item(i).getNodeName(), nodes.item(i).getNodeValue());
        }
        Detail detail = new Detail(attributes);
        for (Element element : children(root)) {
            if (element.getTagName().equals("field")) {
                detail.addField(readField(element));
            } else if (element.getTagName().equals("table")) {
                detail.addTable(readTable(element));
            }
        }
        return detail;
    }

    /**
     * A missing name attribute becomes an empty string, because getAttribute returns that for
     * absent attributes, while a missing alias stays null. The paging attributes go through
     * Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private static Table readTable(Element pElement) {
        Table table = new Table(pElement.getAttribute("name"), attribute(pElement, "alias"));
        if (pElement.hasAttribute("pageNumber")) {
            table.setPageNumber(Integer.parseInt(pElement.getAttribute("pageNumber")));
        }
        if (pElement.hasAttribute("requestedRecords")) {
            table.setRequestedRecords(Integer.parseInt(pElement.getAttribute("requestedRecords")));
        }
        for (Element element : children(pElement)) {
            if (element.getTagName().equals("criterion")) {
                String value = element.getTextContent();
                // Unlike fields, criteria have no nil attribute: an empty element means null, and
                // writeField emits a null criterion as an empty element, so the two forms match.
                table.addCriterion(new Field(element.getAttribute("name"), value.length() == 0 ? null : value));
            } else if (element.getTagName().equals("record")) {
                // Without a number attribute, the record takes table.getRecordCount() as read
                // before addRecord, so its own addition is not counted.
                Record record = new Record(element.hasAttribute("number") ? Integer.parseInt(element
                        .getAttribute("number")) : table.getRecordCount());
                for (Element field : children(element)) {
                    record.addField(readField(field));
                }
                table.addRecord(record);
            }
        }
        return table;
    }

    /**
     * alias is null when absent. The value is null only when nil is exactly "true"; otherwise it
     * is the full text content, which is "" for an empty element such as <field name="X"/>.
     */
    private static Field readField(Element pElement) {
        return new Field(attribute(pElement, "alias"), pElement.getAttribute("name"),
                "true".equals(pElement.getAttribute("nil")) ? null : pElement.getTextContent());
    }

    private static String attribute(Element pElement, String pName) {
        return pElement.hasAttribute(pName) ? pElement.getAttribute(pName) : null;
    }

    private static List<Element> children(Element pElement) {
        List<Element> elements = new ArrayList<Element>();
        NodeList nodes = pElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                elements.add((Element) nodes.item(i));
            }
        }
        return elements;
    }

    /**
     * Escribe la solicitud en el mismo formato en que se lee.
     */
    public static void write(Detail pDetail, OutputStream pOutput) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement("detail");
        document.appendChild(root);
        for (Map.Entry<String, String> attribute : pDetail.getAttributes().entrySet()) {
            root.setAttribute(attribute.getKey(), attribute.getValue());
        }
        for (Field field : pDetail.getFields()) {
            root.appendChild(writeField(document, "field", field));
        }
        // Null table attributes are left out through setAttribute below, so the hasAttribute
        // checks in read treat them as absent.
        for (Table table : pDetail.getTables()) {
            Element element = document.createElement("table");
            setAttribute(element, "name", table.getName());
            setAttribute(element, "alias", table.getAlias());
            setAttribute(element, "pageNumber", table.getPageNumber());
            setAttribute(element, "requestedRecords", table.getRequestedRecords());
            setAttribute(element, "hasMorePages", table.getHasMorePages());
            for (Field criterion : table.getCriteria()) {
                element.appendChild(writeField(document, "criterion", criterion));
            }
            for (Record record : table.getRecords()) {
                Element recordElement = document.createElement("record");
                setAttribute(recordElement, "number", record.getNumber());
                for (Field field : record.getFields()) {
                    recordElement.appendChild(writeField(document, "field", field));
                }
                element.appendChild(recordElement);
            }
            root.appendChild(element);
        }
        // An identity Transformer serialises the DOM; INDENT asks for line breaks, and the
        // indent-amount property understood by the JDK's built-in processor sets two spaces.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        transformer.transform(new DOMSource(document), new StreamResult(pOutput));
    }

    /**
     * A null value becomes nil="true" for fields but an empty element for criteria, which
     * readField and readTable each turn back into null. An empty string gives an empty field
     * without nil, which reads back as "".
     */
    private static Element writeField(Document pDocument, String pTag, Field pField) {
        Element element = pDocument.createElement(pTag);
        setAttribute(element, "alias", pField.getAlias());
        element.setAttribute("name", pField.getName());
        if (pField.getValue() != null) {
            element.setTextContent(pField.getValue().toString());
        } else if (pTag.equals("field")) {
            element.setAttribute("nil", "true");
        }
        return element;
    }

    /**
     * Skips null so that optional attributes are omitted; other values use toString, for example
     * an Integer page number 2 becomes "2".
     */
    private static void setAttribute(Element pElement, String pName, Object pValue) {
        if (pValue != null) {
            pElement.setAttribute(pName, pValue.toString());
        }
    }
}
