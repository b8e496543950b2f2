/*
 * Shows a full-screen picker in which the user chooses a class, then a series, then a subject, and
 * passes the three choices to the host activity when Done is pressed. The choices live in
 * currentClass, currentSeries and currentSubject, which the click handlers update and which
 * setDefaultSelection can preset. Each row of buttons is revealed only after the row above has a
 * pick, and each class or series pick clears the highlights below it and hides Done again. When
 * the dialog is not shown for the first time, onCreateView replays the stored choices through the
 * same handlers to restore the screen. setIsfirstTimeDialog and setDefaultSelection therefore have
 * to be called before the view is created.
 */
package com.brisaren.alert;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brisaren.smartkidsteacher.FlashCardsActivity;
import com.brisaren.smartkidsteacher.R;

public class FlashCardsDialog extends DialogFragment {

    // Identifies the fragment during transactions
    public static String TAG = "FullScreenDialog";

    /**
     * Set through setIsfirstTimeDialog. When true, both the toolbar back button and the system
     * back key pass the press to the host activity instead of only dismissing, and onCreateView
     * skips restoring an earlier selection.
     */
    private boolean isShowingFirstTime;

    /**
     * The inflated layout, kept so getView can return it; every button and row field below is
     * looked up from it in onCreateView.
     */
    private View view;

    //----------------------------------------------------------------------------
    // Variable Declarations
    public static final String NURSERY = "Nursery";
    public static final String LKG = "LKG";
    public static final String UKG = "UKG";
    /**
     * Series values. SERIES2 and SERIES3 are what the two series buttons record under Nursery, and
     * SERIES21 is what the single JAGS button records under LKG and UKG. SERIES1 is only the
     * starting default, because no handler in this class assigns it.
     */
    public static final String SERIES1 = "CYGNET";
    public static final String SERIES2 = "JAGS (Set of 3)";
    public static final String SERIES21 = "JAGS";
    public static final String SERIES3 = "JAGS (Set of 7)";
    public static final String MATHS = "Maths";
    public static final String ENGLISH = "English";
    public static final String STORIES = "Stories";
    public static final String EVS = "Evs";
    public static final String COLORING = "Colouring";
    public static final String GENERAL = "General";
    /**
     * The three picks shared by every handler and sent on Done. Class and series are public, so
     * they can also be preset directly as well as through setDefaultSelection.
     */
    public String currentClass = NURSERY;
    public String currentSeries = SERIES1;
    private String currentSubject = ENGLISH;
    private Button seriesBtnCygnet;
    private Button seriesBtnJags1;
    private Button seriesBtnJags2;
    private Button nurseryButton;
    private Button subjectBtnMat;
    private Button subjectBtnEng;
    private Button subjectBtnEVS;
    private Button subjectBtnSto;
    private Button subjectBtnCol;
    private Button lkgButton;
    private Button ukgButton;
    private Button doneButton;
    private Button backbutton;
    private LinearLayout subjectBtnL;
    private LinearLayout seriesBtnL;
    private LinearLayout subjectl;
    private LinearLayout seriesl;
    private LinearLayout donel;
    //----------------------------------------------------------------------------

    //----------------------------------------------------------------------------- SETTER FUNCTIONS
    public void setIsfirstTimeDialog(boolean isFirstTime) {
        // Read in onCreateView and in the back handlers, so it has to be set before the dialog is
        // shown for the restore decision to use it.
        this.isShowingFirstTime = isFirstTime;
    }

    /**
     * Presets the three picks. They are replayed into the buttons only if this is called before
     * onCreateView runs and isShowingFirstTime is false. Values are matched with equals against
     * the constants above: an unmatched class restores as UKG, and an unmatched series or subject
     * highlights nothing.
     */
    public void setDefaultSelection(String currentClass, String currentSeries, String currentSubject) {
        this.currentClass = currentClass;
        this.currentSeries = currentSeries;
        this.currentSubject = currentSubject;
    }

    //-----------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle is called here, before onCreateDialog builds the Dialog with getTheme(), so the
        // full-screen theme reaches the dialog window.
        super.onCreate(savedInstanceState);

        //Using custom Full Screen Dialog Style created in styles.xml
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }
    //---------------------------------------------------------------------------------
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An anonymous Dialog that overrides onBackPressed, so the system back key follows the
        // same rule as the toolbar back button in onCreateView.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // On first display the press goes to the host activity's own back handling;
                // otherwise only this dialog is closed and the activity stays as it was.
                if (isShowingFirstTime) {
                    getActivity().onBackPressed();
                } else {
                    dismiss();
                }
            }
        };
    }
    //-----------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base result is not used; the dialog's content is the layout inflated below.
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout used for the dialog
        view = inflater.inflate(R.layout.flash_cards_popup_dialog, container, false);
        // The toolbar comes from the inflated layout, so R.id.toolbar has to exist in
        // flash_cards_popup_dialog or the calls below throw NullPointerException.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // The title for the dialog,add a home/close button
        toolbar.setNavigationIcon(R.drawable.choose_symbol);
        toolbar.setTitle("Choose Your Preferences");
        toolbar.setTitleTextColor(Color.BLACK);



        // Initializing Button Variables
        nurseryButton = (Button)view.findViewById(R.id.btn_nursery);
        lkgButton = (Button)view.findViewById(R.id.btn_lkg);
        ukgButton = (Button)view.findViewById(R.id.btn_ukg);
        seriesBtnCygnet = (Button)view.findViewById(R.id.btn_cygnet);
        seriesBtnJags1 = (Button)view.findViewById(R.id.btn_jags1);
        seriesBtnJags2 = (Button)view.findViewById(R.id.btn_jags2);
        subjectBtnEng = (Button)view.findViewById(R.id.btn_english);
        subjectBtnMat = (Button)view.findViewById(R.id.btn_maths);
        subjectBtnEVS = (Button)view.findViewById(R.id.btn_evs);
        subjectBtnSto = (Button)view.findViewById(R.id.btn_stories);
        subjectBtnCol = (Button)view.findViewById(R.id.btn_coloring);
        TextView textSeries = (TextView) view.findViewById(R.id.Textseries);
        TextView textSubjects = (TextView) view.findViewById(R.id.Textsubjects);
        doneButton = (Button)view.findViewById(R.id.doneButton);
        backbutton = (Button)view.findViewById(R.id.BackButton);

        // Initializing Button Layouts
        subjectBtnL = (LinearLayout)view.findViewById(R.id.subjectBtnLayout);
        seriesBtnL = (LinearLayout)view.findViewById(R.id.seriesBtnLayout);
        subjectl = (LinearLayout)view.findViewById(R.id.subjectText);
        seriesl = (LinearLayout)view.findViewById(R.id.seriesText);
        donel = (LinearLayout)view.findViewById(R.id.doneBtnL);



        // Initial Configuration
        seriesl.setVisibility(View.INVISIBLE);
        // Only the class row starts visible, and the handlers reveal the series, subject and Done
        // rows one step at a time. INVISIBLE, unlike GONE, keeps each row's space, so the screen
        // does not shift as rows appear.
        seriesBtnL.setVisibility(View.INVISIBLE);
        subjectl.setVisibility(View.INVISIBLE);
        subjectBtnL.setVisibility(View.INVISIBLE);
        donel.setVisibility(View.INVISIBLE);

        //-------------------------------------------------------- BUTTON LISTENERS
        // Back Button
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Same branch as the Dialog's onBackPressed: on first display the press is forwarded
            // to the activity, otherwise the dialog just dismisses.
            if (isShowingFirstTime) {
                getActivity().onBackPressed();
            } else {
                FlashCardsDialog.this.dismiss();
            }
            }
        });

        // Done Button
        doneButton.setOnClickListener(new View.OnClickListener() {
            // Sends whatever triple is currently held to the host, which has to be a
            // FlashCardsActivity or the cast throws ClassCastException. The dismiss comes after
            // the call, so the picks are delivered before the dialog closes.
            @Override
            public void onClick(View v) {
                ((FlashCardsActivity)getActivity()).onSelected(currentClass, currentSeries, currentSubject);
                FlashCardsDialog.this.dismiss();
            }
        });

        // Nursery Button
        nurseryButton.setOnClickListener(new View.OnClickListener() {
            // Each listener only calls a named handler, so the restore block below can run exactly
            // the same code as a real tap.
            @Override
            public void onClick(View v) {
                nurseryButtonOnClick();
            }
        });

        // LKG Button
        lkgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lkgButtonOnClick();
            }
        });

        // UKG Button
        ukgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ukgButtonOnClick();
            }
        });

        // Series Button1
        seriesBtnJags1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seriesBtnJags1OnClick();
            }
        });

        // Series Button2
        seriesBtnJags2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seriesBtnJags2OnClick();
            }
        });

        // English Subject Button
        subjectBtnEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnEngOnClick();
            }
        });

        // Mathematics Subject Button
        subjectBtnMat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnMatOnClick();
            }
        });

        // EVS Subject Button
        subjectBtnEVS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnEVSOnClick();
            }
        });

        // Stories Subject Button
        subjectBtnSto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnStoOnClick();
            }
        });

        // Colouring Subject Button
        subjectBtnCol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnColOnClick();
            }
        });
        //-------------------------------------------------------- BUTTON LISTENERS

        if (!isShowingFirstTime) {

            //-------------------------------------------------------- BUTTON CLICKS

            // Class
            if (currentClass.equals(NURSERY)) {
                // When the dialog is reopened, class, then series, then subject are replayed in
                // that order. Each class handler resets the rows below it, and
                // seriesBtnJags1OnClick reads currentClass to choose SERIES2 or SERIES21. Only
                // SERIES2, SERIES21 and SERIES3 restore a series. For example, Nursery, "JAGS (Set
                // of 3)" and Maths highlight Nursery, JAGS(SET OF 3) and Maths, and show Done.
                nurseryButtonOnClick();
            } else if (currentClass.equals(LKG)) {
                lkgButtonOnClick();
            } else {
                // Any class value other than Nursery or LKG lands here and is shown as UKG.
                ukgButtonOnClick();
            }

            // Series
            if (currentSeries.equals(SERIES2)) {

                // Series Button1
                seriesBtnJags1OnClick();
            } else if (currentSeries.equals(SERIES21)) {

                // Series Button1
                seriesBtnJags1OnClick();
            } else if (currentSeries.equals(SERIES3)) {

                // Series Button2
                seriesBtnJags2OnClick();
            }

            // Subject
            if (currentSubject.equals(ENGLISH)) {

                // English Subject Button
                subjectBtnEngOnClick();
            } else if (currentSubject.equals(MATHS)) {

                // Mathematics Subject Button
                subjectBtnMatOnClick();
            } else if (currentSubject.equals(EVS)) {

                // EVS Subject Button
                subjectBtnEVSOnClick();
            }else if (currentSubject.equals(COLORING)) {

                // Coloring Subject Button
                subjectBtnColOnClick();
            } else if (currentSubject.equals(STORIES)) {

                // Stories Subject Button
                subjectBtnStoOnClick();
            }
            //-------------------------------------------------------- BUTTON CLICKS
        }
        // On first display no handler has run, so the view comes back with only the class row
        // visible.
        return view;
    }

    @Override
    public View getView() {
        // Returns the field set in onCreateView rather than the base implementation's view.
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not used as a dialog, hence the check before
        // touching the window.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT in both directions stretches the dialog window over the whole screen,
            // together with the full-screen style set in onCreate.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    //------------------------------------------------------------------------ BUTTON CLICK HANDLERS

    private void nurseryButtonOnClick() {
        // Choosing a class highlights it, clears the series and subject highlights, and hides the
        // subject and Done rows, so a new series and subject have to be picked after any class
        // change.
        currentClass = NURSERY;
        nurseryButton.setBackground(getActivity().getDrawable(R.drawable.class_clicked));
        nurseryButton.setTextColor(getResources().getColor(R.color.white));
        lkgButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        lkgButton.setTextColor(getResources().getColor(R.color.white));
        ukgButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        ukgButton.setTextColor(getResources().getColor(R.color.white));

        // The series and subject buttons are shared by all classes, so their backgrounds are reset
        // here to avoid leaving a highlight from the previous class.
        seriesBtnJags1.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags1.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags2.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags2.setTextColor(getResources().getColor(R.color.white));

        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnCol.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnCol.setTextColor(getResources().getColor(R.color.white));

        // Nursery is the only class with two series buttons. The same two buttons are relabelled
        // for each class, so their text is rewritten here every time.
        seriesBtnJags1.setVisibility(View.VISIBLE);
        seriesBtnJags1.setText("JAGS(SET OF 3)");
        seriesBtnJags2.setVisibility(View.VISIBLE);
        seriesBtnJags2.setText("JAGS(SET OF 7)");

        // The series row appears and everything below it is hidden again until a series is picked.
        seriesl.setVisibility(View.VISIBLE);
        seriesBtnL.setVisibility(View.VISIBLE);
        subjectl.setVisibility(View.INVISIBLE);
        subjectBtnL.setVisibility(View.INVISIBLE);
        donel.setVisibility(View.INVISIBLE);

        // Colouring is excluded because its visibility depends on the series, as decided next.
        subjectBtnEng.setVisibility(View.VISIBLE);
        subjectBtnEVS.setVisibility(View.VISIBLE);
        subjectBtnMat.setVisibility(View.VISIBLE);
        subjectBtnSto.setVisibility(View.VISIBLE);

        // currentSeries still holds the earlier pick here, because this handler does not reset it.
        // The subject row is hidden at this point anyway, and the series handlers set Colouring's
        // visibility again. For example, with a previous "JAGS (Set of 7)", Colouring is GONE
        // until JAGS(SET OF 3) is chosen.
        if (currentSeries.equals(SERIES2)) {
            subjectBtnCol.setVisibility(View.VISIBLE);
        } else {
            subjectBtnCol.setVisibility(View.GONE);
        }
    }

    private void lkgButtonOnClick() {
        // Same reset as the Nursery handler, with LKG highlighted instead.
        currentClass = LKG;
        nurseryButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        nurseryButton.setTextColor(getResources().getColor(R.color.white));
        lkgButton.setBackground(getActivity().getDrawable(R.drawable.class_clicked));
        lkgButton.setTextColor(getResources().getColor(R.color.white));
        ukgButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        ukgButton.setTextColor(getResources().getColor(R.color.white));

        seriesBtnJags1.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags1.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags2.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags2.setTextColor(getResources().getColor(R.color.white));

        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnCol.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnCol.setTextColor(getResources().getColor(R.color.white));

        // LKG has one series, so the first button is relabelled JAGS and the second is removed
        // with GONE; its click listener cannot fire while it is hidden.
        seriesBtnJags1.setVisibility(View.VISIBLE);
        seriesBtnJags1.setText("  JAGS  ");
        seriesBtnJags2.setVisibility(View.GONE);

        seriesl.setVisibility(View.VISIBLE);
        seriesBtnL.setVisibility(View.VISIBLE);
        subjectl.setVisibility(View.INVISIBLE);
        subjectBtnL.setVisibility(View.INVISIBLE);
        donel.setVisibility(View.INVISIBLE);

        // LKG shows Colouring whichever series follows, matching the LKG clause in
        // seriesBtnJags1OnClick.
        subjectBtnCol.setVisibility(View.VISIBLE);
    }

    private void ukgButtonOnClick() {
        // Same reset as the other class handlers, with UKG highlighted. The Colouring button is
        // not restyled because it is hidden at the end of this method.
        currentClass = UKG;
        nurseryButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        nurseryButton.setTextColor(getResources().getColor(R.color.white));
        lkgButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        lkgButton.setTextColor(getResources().getColor(R.color.white));
        ukgButton.setBackground(getActivity().getDrawable(R.drawable.class_clicked));
        ukgButton.setTextColor(getResources().getColor(R.color.white));

        seriesBtnJags1.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags1.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags2.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags2.setTextColor(getResources().getColor(R.color.white));

        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));

        // UKG uses the same single JAGS button as LKG.
        seriesBtnJags1.setVisibility(View.VISIBLE);
        seriesBtnJags1.setText("  JAGS  ");
        seriesBtnJags2.setVisibility(View.GONE);

        seriesl.setVisibility(View.VISIBLE);
        seriesBtnL.setVisibility(View.VISIBLE);
        subjectl.setVisibility(View.INVISIBLE);
        subjectBtnL.setVisibility(View.INVISIBLE);
        donel.setVisibility(View.INVISIBLE);

        // UKG never offers Colouring, so the button is removed rather than just reset.
        subjectBtnCol.setVisibility(View.GONE);
    }

    private void seriesBtnJags1OnClick() {
        // The recorded value depends on the class already chosen: Nursery records SERIES2 ("JAGS
        // (Set of 3)"), and LKG or UKG record SERIES21 ("JAGS").
        if(currentClass.equals(NURSERY)){
            currentSeries = SERIES2;
        }else {
            currentSeries = SERIES21;
        }

        // Highlights this series and clears the other, then clears all subject highlights, because
        // the subject has to be picked again for the new series.
        seriesBtnJags1.setBackground(getActivity().getDrawable(R.drawable.series_clicked));
        seriesBtnJags1.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags2.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags2.setTextColor(getResources().getColor(R.color.white));

        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));

        //check whether color option is to be visible
        if(currentClass.equals(NURSERY) && currentSeries.equals(SERIES2) || currentClass.equals(LKG)) {
            // && binds tighter than ||, so the test reads (Nursery and SERIES2) or LKG. Nursery
            // here always yields SERIES2 from the branch above, so Colouring shows for Nursery and
            // LKG but not for UKG. Its highlight is cleared as it reappears.
            subjectBtnCol.setVisibility(View.VISIBLE);
            subjectBtnCol.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
            subjectBtnCol.setTextColor(getResources().getColor(R.color.white));
        }
        else {
            subjectBtnCol.setVisibility(View.GONE);
        }

        // The subject row is revealed now that a series is set, and Done stays hidden until a
        // subject is picked.
        subjectl.setVisibility(View.VISIBLE);
        subjectBtnL.setVisibility(View.VISIBLE);
        donel.setVisibility(View.INVISIBLE);
    }

    private void seriesBtnJags2OnClick() {
        // For Nursery the second button records SERIES3 ("JAGS (Set of 7)").
        if(currentClass.equals(NURSERY)){
            currentSeries = SERIES3;
        }else{
            // The second button is GONE for LKG and UKG, so a tap cannot reach this branch. A
            // restore call under those classes records SERIES21, the same as the first button.
            currentSeries = SERIES21;
        }
        // Highlights the second series and clears the first and the four subject buttons still on
        // offer.
        seriesBtnJags1.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags1.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags2.setBackground(getActivity().getDrawable(R.drawable.series_clicked));
        seriesBtnJags2.setTextColor(getResources().getColor(R.color.white));

        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));

        // As with the first series, subjects appear and Done waits for a subject pick.
        subjectl.setVisibility(View.VISIBLE);
        subjectBtnL.setVisibility(View.VISIBLE);
        donel.setVisibility(View.INVISIBLE);

        // Colouring is never offered with this series, because both classes that reach it lead to
        // GONE here.
        subjectBtnCol.setVisibility(View.GONE);
    }

    private void subjectBtnEngOnClick() {
        // Each subject handler records its subject, highlights its own button, clears the other
        // four, and reveals Done. Colouring is restyled even while GONE, so it looks right if it
        // is shown again.
        currentSubject = ENGLISH;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnCol.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnCol.setTextColor(getResources().getColor(R.color.white));
        // Done becomes reachable only after a subject pick; a later class or series pick hides it
        // again.
        donel.setVisibility(View.VISIBLE);
    }

    private void subjectBtnMatOnClick() {
        // Same pattern as the English handler, with Maths recorded and highlighted.
        currentSubject = MATHS;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnCol.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnCol.setTextColor(getResources().getColor(R.color.white));
        donel.setVisibility(View.VISIBLE);
    }

    private void subjectBtnEVSOnClick() {
        // Same pattern, with EVS recorded and highlighted.
        currentSubject = EVS;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnCol.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnCol.setTextColor(getResources().getColor(R.color.white));
        donel.setVisibility(View.VISIBLE);
    }

    private void subjectBtnStoOnClick() {
        // Same pattern, with Stories recorded and highlighted.
        currentSubject = STORIES;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnCol.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnCol.setTextColor(getResources().getColor(R.color.white));
        donel.setVisibility(View.VISIBLE);
    }

    private void subjectBtnColOnClick() {
        // Same pattern, with Colouring recorded. This button can only be tapped while visible,
        // which is for Nursery with "JAGS (Set of 3)" or for LKG.
        currentSubject = COLORING;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnCol.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnCol.setTextColor(getResources().getColor(R.color.white));
        // With a class, series and subject all set, Done can now hand the triple to the host
        // activity.
        donel.setVisibility(View.VISIBLE);
    }

    //------------------------------------------------------------------------ BUTTON CLICK HANDLERS
}
