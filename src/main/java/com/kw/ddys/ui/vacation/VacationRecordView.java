package com.kw.ddys.ui.vacation;

import com.garravio.base.ui.base.PageListView;

/**
 * The leave records list.
 */
public interface VacationRecordView extends PageListView {
}
