/*
 * Checks an XML file against an XSD schema with the standard javax.xml.validation API and reports
 * the outcome as a boolean, logging each problem. A private handler records recoverable validation
 * errors instead of stopping, so validate runs to the end and the result is read from the handler
 * afterwards.
 */
package com.teldenex.commons.xml;

import com.teldenex.commons.check.Assert;

import java.io.File;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class SchemaValidator {
	public final static Logger logger = Logger.getLogger(SchemaValidator.class);

	/**
	 * Validate xml with respect to xsd
	 *
	 * @param xmlFile : the xml file to validate
	 * @param xsdFile : the xsd file
	 * @return true if the xmlFile validates, false otherwise
	 */
	public static boolean validateXML(File xmlFile, File xsdFile) {
		Assert.exists(xsdFile);
		Assert.exists(xmlFile);
		try {
			SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

			Schema schema = schemaFactory.newSchema(xsdFile);

			Validator validator = schema.newValidator();
			// keep the validated document from pulling in external DTDs and entities
			try {
				// An empty string allows no protocol for external DTD access. If the validator
				// rejects the property, only a warning is logged and validation still runs.
				validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			} catch (SAXNotRecognizedException | SAXNotSupportedException e) {
				logger.warn("Could not restrict external DTD access", e);
			}
			// Recoverable errors are recorded rather than thrown. DefaultHandler still ignores
			// warnings and throws fatal errors, which land in the catch below.
			ErrorHandler errorHandler = new ErrorHandler();
			validator.setErrorHandler(errorHandler);

			StreamSource source = new StreamSource(xmlFile);
			validator.validate(source);
			return errorHandler.isSuccess();
		} catch (SAXException saxe) {
			logger.error("Exception while validating xml file", saxe);
		} catch (IOException e) {
			logger.error("Exception", e);
		}
		// Reached when the schema cannot be compiled, the document is not well-formed, or reading
		// a file fails.
		return false;
	}

	private static class ErrorHandler extends DefaultHandler {
		private boolean error = false;

		@Override
		public void error(SAXParseException e) throws SAXException {
			error = true;
			logger.error("Validation exception", e);
		}

		private boolean isSuccess() {
			return !error;
		}
	}
}
