/*
 * Observable list of annotations that adds nothing to ObservableList.
 */
package chart.collection;

import app.observable.ObservableList;
import app.scene.Annotation;

public final class AnnotationCollection extends ObservableList<Annotation> {
}
