package chart.binding;

/**
 * Makes the handler (a view or listener) that stands for one item of a bound list.
 */
public interface HandlerFactory<I, H> {
    H createHandler(I item);
}
