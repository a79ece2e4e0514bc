/*
 * An exception that carries an integer op code beside its message; MyTask reports that code to its
 * handler, and the message-only constructor leaves it 0.
 */
package com.solvelix.network;

public class WebDataException extends Exception {
    private int OpCode;

    public WebDataException(String ParaMsg) {
        super(ParaMsg);
    }

    public WebDataException(String ParaMsg, int OpCode) {
        super(ParaMsg);
        this.OpCode = OpCode;
    }

    public WebDataException(int OpCode) {
        super("");
        this.OpCode = OpCode;
    }

    public int getOpCode() {
        return OpCode;
    }
}
