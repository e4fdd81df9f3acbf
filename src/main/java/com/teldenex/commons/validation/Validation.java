package com.teldenex.commons.validation;

import com.teldenex.commons.enums.Level;
import com.teldenex.commons.enums.validation.ErrorMessage;

import java.util.Set;

/**
 * Défini le comportement basique d'un objet de validation.
 *
 *
 * @param <E>
 */
public interface Validation<E extends ErrorMessage> {

	/**
	 * Ajout un message d'erreur à l'objet de validation.
	 * @param message
	 */
	public void addMessage(E message);

	/**
	 * Renvoi les messages de cet objet de validation.
	 * @return
	 */
	public Set<E> getMessages();

	/**
	 * Renvoi les messages de cet objet de validation dont le niveau est lvl
	 * @param lvl
	 * @return
	 */
	public Set<E> getMessages(Level lvl);

	/**
	 * Renvoi true si l'objet possède des messages d'erreurs, false sinon.
	 * @return
	 */
	public boolean hasErrors();

	/**
	 * Renvoi le niveau le plus grave d'erreur survenu durant la validation.
	 * @return
	 */
	public Level getMaxLevel();

	/**
	 * Renvoi true si la validation ne contient aucun message, false sinon
	 * @return
	 */
	public boolean isEmpty();
}
