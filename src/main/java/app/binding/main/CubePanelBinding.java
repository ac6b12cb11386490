/*
 * Declares the binding for a panel of six ParaCubeViews inside a ConstraintLayout and stores each
 * view the subclass passes in as a final public field. CubePanelBindingImpl builds the view array
 * and hands these seven views up to this constructor.
 */
package app.binding.main;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradeto.eracingbattery.ui.customerview.ParaCubeView;

public abstract class CubePanelBinding extends ViewDataBinding {

    public final ParaCubeView cubeView1;
    public final ParaCubeView cubeView2;
    public final ParaCubeView cubeView3;
    public final ParaCubeView cubeView4;
    public final ParaCubeView cubeView5;
    public final ParaCubeView cubeView6;
    public final ConstraintLayout cubeLayout;

    public CubePanelBinding(Object _bindingComponent, View _root,
                            ParaCubeView cubeView1, ParaCubeView cubeView2, ParaCubeView cubeView3,
                            ParaCubeView cubeView4, ParaCubeView cubeView5, ParaCubeView cubeView6,
                            ConstraintLayout cubeLayout) {
        // The zero tells ViewDataBinding that no observable fields are tracked, so only explicit
        // rebind requests lead to executeBindings().
        super(_bindingComponent, _root, 0);
        this.cubeView1 = cubeView1;
        this.cubeView2 = cubeView2;
        this.cubeView3 = cubeView3;
        this.cubeView4 = cubeView4;
        this.cubeView5 = cubeView5;
        this.cubeView6 = cubeView6;
        this.cubeLayout = cubeLayout;
    }
}
