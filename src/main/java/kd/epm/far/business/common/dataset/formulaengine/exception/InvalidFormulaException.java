/*
 * Unchecked exception carrying a FormulaError: the error's message becomes the exception message,
 * and its numeric code is exposed so callers can turn the exception into a result code.
 */
package kd.epm.far.business.common.dataset.formulaengine.exception;

public class InvalidFormulaException extends RuntimeException {

    private final FormulaError error;

    public InvalidFormulaException(FormulaError error) {
        super(error.getMsg());
        this.error = error;
    }

    public int getErrorCode() {
        return error.getCode();
    }

    public String getMsg() {
        return error.getMsg();
    }
}
