/*
 * Event object holding one boolean, isNewMessage, set in the constructor and read or replaced
 * through its getter and setter.
 */
package com.dranedor.cg.app.event;

//用来发动信息event
public class MessageEvent {


    public MessageEvent(boolean isNewMessage) {
        this.isNewMessage = isNewMessage;
    }

    private boolean isNewMessage;

    public boolean isNewMessage() {
        return isNewMessage;
    }

    public void setNewMessage(boolean newMessage) {
        isNewMessage = newMessage;
    }
}
