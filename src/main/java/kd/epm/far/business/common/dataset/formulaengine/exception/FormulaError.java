/*
 * Lists the formula error codes, each paired with a message that is loaded through ResManager when
 * the enum is first initialised. Callers read the number through getCode and the text through
 * getMsg.
 */
package kd.epm.far.business.common.dataset.formulaengine.exception;

import kd.bos.dataentity.resource.ResManager;

public enum FormulaError {

    /**
     * 201 covers both a call that does not match name(...) and a malformed dimension=member list.
     */
    CODE_201(201, ResManager.loadKDString("公式格式不正确，应为 函数名(维度=成员|成员,…)。", "FormulaError_0", "epm-far-mservice", new Object[0])),
    CODE_202(202, ResManager.loadKDString("不支持的公式函数。", "FormulaError_1", "epm-far-mservice", new Object[0])),
    CODE_299(299, ResManager.loadKDString("公式解析失败，详情请查看日志。", "FormulaError_2", "epm-far-mservice", new Object[0]));

    private final int code;
    private final String msg;

    FormulaError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
