/*
 * Contract for a parsed formula, whose getObject builds the value that the formula describes.
 */
package kd.epm.far.business.common.dataset.formulaengine;

public interface IFormulaStrategy {

    Object getObject();
}
