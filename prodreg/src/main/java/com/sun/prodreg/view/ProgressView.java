package com.sun.prodreg.view;

import com.sun.prodreg.event.ProgressListener;

/**
 * Selectable view that also receives progress events
 */
public interface ProgressView
extends ComponentSelectableView, ProgressListener {}
