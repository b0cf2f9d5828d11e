/*
 * Shows downloaded programs with the same list screen, and deletes their files instead of
 * cancelling running tasks.
 */
package com.dorvinia.subfm.Sub.fragments;

import com.dorvinia.subfm.Sub.startup.*;
import com.dorvinia.subfm.model.*;
import java.util.*;

public class FinishedFragment extends DownloadingFragment {
	List<Program> load() {
		return DownloadManager.getFinished();
	}

	void remove(Program program) {
		DownloadManager.delete(program);
	}
}
