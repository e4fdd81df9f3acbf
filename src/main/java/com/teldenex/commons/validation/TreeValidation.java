package com.teldenex.commons.validation;

import com.teldenex.commons.enums.Level;
import com.teldenex.commons.enums.validation.ErrorMessage;

import java.util.Set;

import org.apache.commons.collections.Bag;

/**
 * Défini le modèle des objets de validation structurés arborescenmment.
 *
 */
public interface TreeValidation<E extends ErrorMessage> extends Validation<E> {

	/**
	 * ajoute un message d'erreur à la validation ayant l'oid donné
	 * @param objId
	 * @param message
	 */
	public  void addMessage(String objId, ErrorMessage message);

	/**
	 * Renvoi le niveau max contenu dans sa hiérarchie
	 * @param objectId
	 * @return
	 */
	public Level getMaxLevel(String objectId);

	/**
	 * Renvoi les messages de la validation d'oid donné
	 * @param objectId
	 * @return les messages correspondant à l'objet d'oid objectId
	 */
	public Set<ErrorMessage> getMessages(String objectId);

	/**
	 * Renvoi les messages correspondant à erreur donnée
	 * @param objectId
	 * @param lvl
	 * @return les erreur du niveau lvl correspondant à l'objet d'oid objectId
	 */
	public Set<ErrorMessage> getMessages(String objectId, Level lvl);

	/**
	 * Renvoi les messages correspondant à erreur donnée
	 * @param objectId
	 * @param klass
	 * @return les erreur correspondant à l'objet d'oid objectId et à la classe passée en paramètre
	 */
	public <F extends ErrorMessage> Set<F> getMessages(String objectId, Class<F> klass);

	/**
	 * Renvoi les messages correspondant à erreur donnée
	 * @param objectId
	 * @param lvl
	 * @param klass
	 * @return les erreur du niveau lvl correspondant à l'objet d'oid objectId et correspondant à la classe passée en paramètre
	 */
	public <F extends ErrorMessage> Set<F> getMessages(String objectId, Level lvl, Class<F> klass);

	/**
	 * Construit un sac de message d'erreur incluant tous les messages de sa descendance
	 * @return éventuellement un sac vide, jamais null
	 */
	@SuppressWarnings("rawtypes")
	public Bag getChildrenErrorMessages();

	/**
	 * Construit un sac de message d'erreur incluant tous les messages de tous les fils de l'objet d'oid donné
	 * @param oid
	 * @return le sac vide si pas de correspondance d'oid, jamais null
	 */
	@SuppressWarnings("rawtypes")
	public Bag getChildrenErrorMessages(String oid);


}
