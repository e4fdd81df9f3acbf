package com.teldenex.commons.validation;

import com.teldenex.commons.enums.Level;
import com.teldenex.commons.enums.validation.ErrorMessage;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Classe simple de gestion des objets de validations. Possède une implémentation
 * exploitable pour la structure de base des validations.
 *
 *
 * @param <E>
 */
public class SimpleValidation<E extends ErrorMessage> implements Validation<E> {

	// object_unique_identifier de l'objet sur lequel porte la validation.
	private final String objectId;
	// Ensemble de messages d'erreurs.
	private final Set<E> messages;

	/**
	 * @param oid object unique identifier
	 */
	public SimpleValidation(String oid){
		super();
		objectId = oid;
		messages = new HashSet<E>();
	}

	/**
	 * Returns the backing set itself, so anything added through it counts as a message of this
	 * validation.
	 */
	public Set<E> getMessages(){
		return messages;
	}

	public Set<E> getMessages(Level level){
		return getMessages(messages, level);
	}

	protected Set<E> getMessages(Set<E> set, Level lvl) {
		Set<E> res = new HashSet<E>();
		for(E em : set){
			if(em.getLevel().equals(lvl)){
				res.add(em);
			}
		}
		return res;
	}

	/**
	 * Renvoi l'object_unique_identifier de l'objet pour lequel cette validation est exécutable.
	 * @return
	 */
	protected String getObjectId() {
		return objectId;
	}

	/**
	 * Ajoute un message à la liste des erreurs.
	 * @param message
	 */
	public void addMessage(E message){
		// The messages are kept in a Set, so a message equal to one already held is stored only
		// once.
		messages.add(message);

	}

	/**
	 * Renvoi true s'il y a une erreur pour l'objet de cette validation, false sinon.
	 * @return
	 */
	public boolean hasErrors(){
		return !messages.isEmpty();
	}

	/**
	 * Renvoi le niveau d'erreur le plus grave concerné par cette validation
	 * @return
	 */
	public Level getMaxLevel(){
		// This returns null when there are no messages. Otherwise it starts from Level.INFO, so it
		// never returns a level ordered below INFO.
		if(messages.isEmpty()){
			return null;
		}else{
			Level lvl = Level.INFO;
			for (ErrorMessage em : messages) {
				if(em.getLevel().compareTo(lvl)>0){
					lvl=em.getLevel();
				}
			}
			return lvl;
		}
	}

	public boolean isEmpty(){
		return messages.isEmpty();
	}


	@Override
	public String toString() {
		// Messages appear in HashSet order, and a trailing " / " follows the last one.
		StringBuilder sb = new StringBuilder("SimpleValidation : ");
		if(!isEmpty()) {
			Iterator<E> it = messages.iterator();
			while(it.hasNext()) {
				E em = it.next();
				sb.append(em.getMessage());
				sb.append(" / ");
			}
		} else {
			sb.append("no error");
		}
		return sb.toString();
	}

	protected Level max(Set<ErrorMessage> errorMessages) {
		// This starts at NONE, so an empty set yields NONE rather than null.
		Level lvl = Level.NONE;

		for (ErrorMessage msg : errorMessages) {
			if(msg.getLevel().compareTo(lvl)>0){
				lvl=msg.getLevel();
			}
		}

		return lvl;
	}


}
