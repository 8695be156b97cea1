/*
 * Wraps a single CirclerActivityBean.ResultBean so it can be passed as one event object. Both the
 * constructor and the setter replace the message it holds.
 */
package com.dranedor.cg.app.bean;

public class MessageActivityEvent {
    private CirclerActivityBean.ResultBean message;

    public MessageActivityEvent(CirclerActivityBean.ResultBean message){
        this.message = message;
    }

    public CirclerActivityBean.ResultBean getMessage() {
        return message;
    }

    public void setMessage(CirclerActivityBean.ResultBean message) {
        this.message = message;
    }
}
