/*
 * Declares the binding for the main screen and keeps a reference to every view the subclass passes
 * to its constructor, plus a BusViewModel slot. The constructor only stores the views in final
 * public fields, so each reference is fixed for the binding's life. The view model starts null and
 * is supplied later through setViewModel(). Callers reach views directly through these fields, and
 * this class neither reads the model nor touches any view.
 */
package app.binding.main;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.events.BusViewModel;

import com.dradeto.eracingbattery.gauge.VarInf_TextView;
import com.dradeto.eracingbattery.gauge.mask.MaskImage_Circle;
import com.dradeto.eracingbattery.ui.common.Fontello_TextView;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;
import com.dradeto.eracingbattery.ui.customerview.ParaCubeView;

/**
 * Views of the main screen: four cells, each with an ImageView and a VarInf_TextView, six
 * ParaCubeViews, six Fontello_TextView icons, and the text fields.
 */
public abstract class MainScreenBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The only mutable field here; it is null after construction because the constructor never
     * assigns it.
     */
    public BusViewModel viewModel;
    /**
     * Typed as plain View, so any view type from the layout fits; code that needs a specific type
     * must cast.
     */
    public final View indicatorCube;
    public final View indicatorCells;
    /**
     * The four cell images and the four cellVolt views are separate positional parameters, and
     * nothing in this class ties an image to a voltage view beyond the shared number in their
     * names.
     */
    public final ImageView cell1Image;
    public final ImageView cell2Image;
    public final ImageView cell3Image;
    public final ImageView cell4Image;
    /**
     * Both titles share the Roboto_TextView type with linkInfView and menuTextView, so a mix-up
     * among these four compiles without error.
     */
    public final Roboto_TextView cellsTitleView;
    public final Roboto_TextView cubeTitleView;
    public final Fontello_TextView boosLightIcon;
    public final Fontello_TextView canErrLightIcon;
    public final VarInf_TextView cellVolt1View;
    public final VarInf_TextView cellVolt2View;
    public final VarInf_TextView cellVolt3View;
    public final VarInf_TextView cellVolt4View;
    /**
     * The only MaskImage_Circle, so its argument slot cannot be confused with another one at
     * compile time.
     */
    public final MaskImage_Circle circleMaskView;
    /**
     * CubePanelBinding declares six fields with the same names; the two bindings are separate and
     * share no views through this code.
     */
    public final ParaCubeView cubeView1;
    public final ParaCubeView cubeView2;
    public final ParaCubeView cubeView3;
    public final ParaCubeView cubeView4;
    public final ParaCubeView cubeView5;
    public final ParaCubeView cubeView6;
    public final Fontello_TextView connectIcon;
    public final Fontello_TextView ecoLightIcon;
    public final Roboto_TextView linkInfView;
    public final VarInf_TextView mainValueView;
    public final Fontello_TextView malfLightIcon;
    public final Fontello_TextView menuIcon;
    /**
     * Passed separately from _root; nothing here checks that the two are the same view.
     */
    public final ConstraintLayout rootLayout;
    public final Roboto_TextView menuTextView;

    /**
     * Twenty-nine views are passed by position, and many share a type (four ImageViews, six
     * ParaCubeViews, five VarInf_TextViews, six Fontello_TextViews). A swapped argument still
     * compiles and binds the wrong view.
     */
    public MainScreenBinding(Object _bindingComponent, View _root, View indicatorCube, View indicatorCells,
                             ImageView cell1Image, ImageView cell2Image, ImageView cell3Image, ImageView cell4Image,
                             Roboto_TextView cellsTitleView, Roboto_TextView cubeTitleView,
                             Fontello_TextView boosLightIcon, Fontello_TextView canErrLightIcon,
                             VarInf_TextView cellVolt1View, VarInf_TextView cellVolt2View,
                             VarInf_TextView cellVolt3View, VarInf_TextView cellVolt4View,
                             MaskImage_Circle circleMaskView, ParaCubeView cubeView1, ParaCubeView cubeView2,
                             ParaCubeView cubeView3, ParaCubeView cubeView4, ParaCubeView cubeView5,
                             ParaCubeView cubeView6, Fontello_TextView connectIcon, Fontello_TextView ecoLightIcon,
                             Roboto_TextView linkInfView,
                             VarInf_TextView mainValueView, Fontello_TextView malfLightIcon, Fontello_TextView menuIcon,
                             ConstraintLayout rootLayout, Roboto_TextView menuTextView) {
        // Zero observed fields means a change inside the view model does not by itself mark this
        // binding dirty.
        super(_bindingComponent, _root, 0);
        // Assignments follow the parameter order one for one, so adding a view means adding a
        // field, a parameter and an assignment at the same position; otherwise callers that pass
        // views by position break.
        this.indicatorCube = indicatorCube;
        this.indicatorCells = indicatorCells;
        this.cell1Image = cell1Image;
        this.cell2Image = cell2Image;
        this.cell3Image = cell3Image;
        this.cell4Image = cell4Image;
        this.cellsTitleView = cellsTitleView;
        this.cubeTitleView = cubeTitleView;
        this.boosLightIcon = boosLightIcon;
        this.canErrLightIcon = canErrLightIcon;
        this.cellVolt1View = cellVolt1View;
        this.cellVolt2View = cellVolt2View;
        this.cellVolt3View = cellVolt3View;
        this.cellVolt4View = cellVolt4View;
        this.circleMaskView = circleMaskView;
        this.cubeView1 = cubeView1;
        this.cubeView2 = cubeView2;
        this.cubeView3 = cubeView3;
        this.cubeView4 = cubeView4;
        this.cubeView5 = cubeView5;
        this.cubeView6 = cubeView6;
        this.connectIcon = connectIcon;
        this.ecoLightIcon = ecoLightIcon;
        this.linkInfView = linkInfView;
        this.mainValueView = mainValueView;
        this.malfLightIcon = malfLightIcon;
        this.menuIcon = menuIcon;
        this.rootLayout = rootLayout;
        this.menuTextView = menuTextView;
    }

    /**
     * The only abstract member; the subclass decides what storing a model does to the views.
     */
    public abstract void setViewModel(BusViewModel viewModel);
}
