/*
 * Implements three-valued logic by giving each constant its own and, or and not, so a call like
 * a.and(b) dispatches on the receiver and, where the receiver alone cannot decide, switches on the
 * operand. FALSE settles and, and TRUE settles or. UNKNOWN is returned only when the known side
 * cannot fix the result.
 */
package com.teldenex.commons.enums.math;

/**
 * Three-valued logic.
 */
public enum Ternary {
  TRUE {
    public Ternary and(final Ternary operand) {
      switch (operand) {
        case TRUE:
          return TRUE;
        case FALSE:
          return FALSE;
        case UNKNOWN:
          return UNKNOWN;
      }
      return null;
    }

    public Ternary or(final Ternary operand) {
      return TRUE;
    }

    // Negates the receiver and ignores the operand, so TRUE.not(x) is FALSE for any x, null
    // included.
    public Ternary not(final Ternary operand) {
      return FALSE;
    }
  },
  FALSE {
    public Ternary and(final Ternary operand) {
      return FALSE;
    }

    public Ternary or(final Ternary operand) {
      switch (operand) {
        case TRUE:
          return TRUE;
        case FALSE:
          return FALSE;
        case UNKNOWN:
          return UNKNOWN;
      }
      return null;
    }

    public Ternary not(final Ternary operand) {
      return TRUE;
    }
  },
  UNKNOWN {
    public Ternary and(final Ternary operand) {
      // An unknown value joined with TRUE stays unknown, but FALSE forces the conjunction false
      // whatever the unknown turns out to be.
      switch (operand) {
        case TRUE:
          return UNKNOWN;
        case FALSE:
          return FALSE;
        case UNKNOWN:
          return UNKNOWN;
      }
      return null;
    }

    public Ternary or(final Ternary operand) {
      // Mirror of and: TRUE forces the disjunction true, while FALSE leaves the unknown value
      // deciding it.
      switch (operand) {
        case TRUE:
          return TRUE;
        case FALSE:
          return UNKNOWN;
        case UNKNOWN:
          return UNKNOWN;
      }
      return null;
    }

    public Ternary not(final Ternary operand) {
      return UNKNOWN;
    }
  };

  public abstract Ternary and(Ternary operand);

  public abstract Ternary or(Ternary operand);

  public abstract Ternary not(Ternary operand);
}
