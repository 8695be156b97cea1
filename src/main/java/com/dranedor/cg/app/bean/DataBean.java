package com.dranedor.cg.app.bean;

import java.io.Serializable;

/**
 * A row of the team list that can show or hide its children (see ItemClickListener and
 * ChildViewHolder). Callers only pass it around; they read no fields.
 */
public class DataBean implements Serializable {
}
