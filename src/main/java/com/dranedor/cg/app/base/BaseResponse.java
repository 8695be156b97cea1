/*
 * Holds the status pair every server answer shares, as text fields, so success checks compare
 * strings. Subclasses such as MdmTeamFriend and QueryRemoteAreasFreightBean add their own result
 * field, and list answers nest a PageBean under it. Being Serializable lets an answer object go
 * through Java object streams such as the one DataKeeper uses.
 */
package com.dranedor.cg.app.base;

import java.io.Serializable;

/**
 * The server's answer envelope: code "0" is success, msg tells why not. Each bean adds its own
 * result.
 */
public class BaseResponse implements Serializable {
    /**
     * Kept as a String, so a caller tests code equal to "0"; a missing code stays null.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** The paging block that list answers carry under "page". */
    public static class PageBean implements Serializable {
        /**
         * The four counters are ints, so any one the answer leaves out reads as 0, and a caller
         * can treat totalPages 0 as an empty list.
         */
        private int number;
        private int size;
        private int totalElements;
        private int totalPages;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
    }
}
