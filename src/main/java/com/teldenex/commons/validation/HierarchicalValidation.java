/*
 * Stores validation messages as a tree: each node keeps its own messages through SimpleValidation,
 * plus a set of child nodes. Every oid-based call first locates a node with findValidation, a
 * depth-first search from this node. It then reads that node's own messages or walks its whole
 * subtree. An unknown oid means an added message is dropped and a query returns an empty result.
 * Maximum level and emptiness are combined recursively over all descendants.
 */
package com.teldenex.commons.validation;

import com.teldenex.commons.enums.Level;
import com.teldenex.commons.enums.validation.ErrorMessage;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.collections.Bag;
import org.apache.commons.collections.bag.TreeBag;

public class HierarchicalValidation<E extends ErrorMessage> extends SimpleValidation<E> implements TreeValidation<E>{

	/**
	 * Held in a HashSet, so adding the same child instance twice keeps one entry, and the order of
	 * the children is unspecified.
	 */
	private final Set<HierarchicalValidation<? extends ErrorMessage>> children;

	public HierarchicalValidation(String oid, Set<HierarchicalValidation<? extends ErrorMessage>> children) {
		super(oid);
		this.children = new HashSet<HierarchicalValidation<? extends ErrorMessage>>(children);
	}

	public HierarchicalValidation(String oid) {
		super(oid);
		this.children = new HashSet<HierarchicalValidation<? extends ErrorMessage>>();
	}

	/**
	 * Ajoute v comme sous-validation s'il s'agit d'une HierarchicalValidation, l'ignore sinon.
	 * @param v
	 */
	@SuppressWarnings("unchecked")
	public void addSubValidation(TreeValidation<? extends ErrorMessage> v){
		if(v instanceof HierarchicalValidation){
			children.add((HierarchicalValidation<? extends ErrorMessage>) v);
		}
	}

	/**
	 * Returns this node when its id equals oid, otherwise the first match from the children's
	 * subtrees, or null. If several nodes share an oid, which one is returned depends on HashSet
	 * iteration order.
	 */
	@SuppressWarnings("unchecked")
	protected HierarchicalValidation<ErrorMessage> findValidation(String oid) {
		if(getObjectId().equals(oid)) {
			// found it!
			return (HierarchicalValidation<ErrorMessage>) this;
		} else {
			// search children
			for(HierarchicalValidation<? extends ErrorMessage> child : children) {
				HierarchicalValidation<ErrorMessage> v = child.findValidation(oid);
				if(v != null) {
					// found it!
					return v;
				}
			}
			// not found...
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void addMessage(String objId, ErrorMessage message) {
		HierarchicalValidation<ErrorMessage> hv = findValidation(objId);
		// When no node in the subtree carries objId, the message is discarded without any signal.
		if(hv != null) {
			hv.addMessage(message);
		}
	}

	@Override
	public Set<ErrorMessage> getMessages(String objectId) {
		HierarchicalValidation<ErrorMessage> hv = findValidation(objectId);
		if(hv == null){
			return new HashSet<ErrorMessage>();
		}else{
			// Only the found node's own messages, not its descendants'. This is the set
			// SimpleValidation holds, not a copy.
			return hv.getMessages();
		}
	}

	@Override
	public Set<ErrorMessage> getMessages(String objectId, Level lvl) {
		HierarchicalValidation<ErrorMessage> hv = findValidation(objectId);
		if(hv == null){
			return new HashSet<ErrorMessage>();
		}else{
			Set<ErrorMessage> res = new HashSet<ErrorMessage>();
			for(ErrorMessage em : hv.getMessages()){
				if(em.getLevel().equals(lvl)){
					res.add(em);
				}
			}
			return res;
		}
	}

	/**
	 * Adds this node's messages, then recurses into each child, so the bag covers the whole
	 * subtree. An equal message held by two nodes is counted twice.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void fillChildrenErrorMessages(Bag bag){
		bag.addAll(this.getMessages());
		for (HierarchicalValidation child : children) {
			child.fillChildrenErrorMessages(bag);
		}
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public Bag getChildrenErrorMessages(){
		Bag bag = new TreeBag();
		fillChildrenErrorMessages(bag);
		return bag;
	}



	@Override
	public Bag getChildrenErrorMessages(String oid) {
		Bag bag = new TreeBag();
		@SuppressWarnings("unchecked")
		HierarchicalValidation<ErrorMessage> hv = findValidation(oid);
		if(hv != null) {
			hv.fillChildrenErrorMessages(bag);
		}
		return bag;
	}

	@Override
	public <F extends ErrorMessage> Set<F> getMessages(String oid, Class<F> klass) {
		return filter(getMessages(oid), klass);
	}

	@Override
	public <F extends ErrorMessage> Set<F> getMessages(String oid, Level lvl, Class<F> klass) {
		return filter(getMessages(oid, lvl),klass);
	}

	private <G extends ErrorMessage> Set<G> filter(Set<ErrorMessage> set, Class<G> g) {
		Set<G> res = new HashSet<G>();
		for(ErrorMessage em : set){
			if(g.isInstance(em)){
				res.add(g.cast(em));
			}
		}
		return res;
	}

	@Override
	public Level getMaxLevel(){
		Level lvl = super.getMaxLevel();
		if(lvl==null && children.isEmpty()){
			return null;
		}
		// Folds each non-null child maximum in by compareTo. For example, own null with children
		// giving null and INFO ends as INFO. Null is returned only when the whole subtree has no
		// message.
		for (HierarchicalValidation<? extends ErrorMessage> child : children) {
			Level l = child.getMaxLevel();
			if(l != null) {
				if(lvl == null){
					lvl = l;
				} else if(l.compareTo(lvl)>0){
					lvl=l;
				}
			}
		}
		return lvl;
	}

	@Override
	public boolean isEmpty(){
		boolean empty = true;
		for (HierarchicalValidation<? extends ErrorMessage> hv : children) {
			// Once empty is false, && skips the remaining isEmpty calls. The node is empty only if
			// its own set and every descendant are empty.
			empty = empty && hv.isEmpty();
		}
		if(super.isEmpty() && empty){
			return true;
		}else{
			return false;
		}
	}


	@Override
	public Level getMaxLevel(String objectId) {
		// Uses the distinct messages of the found node's subtree, and max starts from Level.NONE.
		// So an unknown oid or a message-free subtree gives NONE, not the null that getMaxLevel()
		// returns.
		return max(this.getChildrenErrorMessages(objectId).uniqueSet());
	}


}
