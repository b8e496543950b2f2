/*
 * Lets a teacher pick a class, then a series, then a subject in a full-screen dialog, and passes
 * the three picks to TeacherTrainingsVideosActivity.getTrainingVideos when Done is tapped. Each
 * button's listener calls a private handler. The handler stores its value in currentClass,
 * currentSeries or currentSubject, repaints the highlight backgrounds and reveals the next row, so
 * the rows open in order: class, series, subject, Done. Choosing General skips series and subjects
 * and shows Done at once. Callers may preset the picks with setDefaultSelection and mark a reopen
 * with setIsfirstTimeDialog before the view is built; onCreateView then replays the same handlers
 * to redraw the stored picks.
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

import com.brisaren.smartkidsteacher.R;
import com.brisaren.smartkidsteacher.TeacherTrainingsVideosActivity;

/**
 * The three current fields live on the instance rather than on the view, so if the same instance
 * is shown again they still hold the last picks for onCreateView to redraw.
 */
public class FullScreenDialog extends DialogFragment
{
    /**
     * These values are what the click handlers write and the restore code in onCreateView compares
     * against.
     */
    public static final String NURSERY = "Nursery";
    public static final String LKG = "LKG";
    public static final String UKG = "UKG";
    public static final String GENERAL = "General";
    /**
     * Series values are the codes "1" and "2", not the button labels; the Cygnet button stores
     * SERIES1, the Jags button SERIES2, and these codes are what getTrainingVideos receives.
     */
    public static final String SERIES1 = "1";
    public static final String SERIES2 = "2";
    public static final String ENGLISH = "English";
    public static final String MATHS = "Maths";
    public static final String EVS = "EVS";
    public static final String STORIES = "Stories";
    public static final String RHYMES = "Rhymes";
    /**
     * GEN holds the same text as GENERAL; the subject handler and the restore code both use
     * GENERAL, so the class and the subject share the text "General".
     */
    public static final String GEN = "General";
    public static String TAG="FullScreenDialog";
    /**
     * Defaults used until setDefaultSelection or a handler changes them; with no other calls they
     * are Nursery, "1" and English.
     */
    public String currentClass=NURSERY;
    public String currentSeries=SERIES1;
    private String currentSubject=ENGLISH;
    /**
     * Defaults to false, so an instance never given setIsfirstTimeDialog(true) acts as a reopen:
     * it replays the stored picks and back only closes the dialog.
     */
    private boolean isShowingFirstTime;
    /**
     * Root of the inflated layout, kept so the getView override can return it.
     */
    private View view;
    private Button doneButton;
    /**
     * Containers whose visibility the handlers switch as whole rows, separately from the
     * per-button visibility of the series and subject buttons.
     */
    private LinearLayout donel;
    private LinearLayout seriesl;
    private LinearLayout subjectl;
    private TextView seriesText;
    private TextView subjectText;
    private Button backbutton;
    private Button nurseryButton;
    private Button lkgButton;
    private Button ukgButton;
    private Button generalButton;
    private LinearLayout seriesBtnL;
    private Button seriesBtnCygnet;
    private Button seriesBtnJags;
    /**
     * subjectBtnL and subjectBtnL1 are shown and hidden together in every handler and in
     * onCreateView.
     */
    private LinearLayout subjectBtnL;
    private LinearLayout subjectBtnL1;
    private Button subjectBtnEng;
    private Button subjectBtnMat;
    private Button subjectBtnEVS;
    private Button subjectBtnRhy;
    private Button subjectBtnSto;
    private Button subjectBtnGen;

    /**
     * Must be called before onCreateView runs, because that is where the flag chooses between
     * replaying the stored picks and starting blank. Both back handlers read it at the moment of
     * the press, so a later change still affects them.
     */
    public void setIsfirstTimeDialog(boolean isShowingFirstTime){
        this.isShowingFirstTime=isShowingFirstTime;
    }
    /**
     * Overwrites all three picks without checking them against the constants. They take visual
     * effect only on a reopened dialog whose view is built afterwards. None may be null when the
     * first-time flag is false, because onCreateView then calls equals on each and would throw
     * NullPointerException.
     */
    public void setDefaultSelection(String defaultClass,String defaultSeries,String defaultSubject){
        currentClass=defaultClass;
        currentSeries=defaultSeries;
        currentSubject=defaultSubject;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is built, which is why it sits in onCreate;
        // onCreateDialog reads the same theme back through getTheme.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An anonymous Dialog subclass is used so back presses can be redirected. getActivity
        // inside it resolves to the enclosing fragment's host activity, because Dialog has no
        // method of that name.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                // On first display, back leaves the activity instead of just closing the dialog
                if(isShowingFirstTime){
                    getActivity().onBackPressed();
                }
                else{
                    // This dismiss is the Dialog's own method, not the fragment's, because a
                    // member of the anonymous Dialog class is found before the enclosing
                    // fragment's.
                    dismiss();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false; the returned view is what the DialogFragment places
        // into its dialog.
        view = inflater.inflate(R.layout.training_videos_popup_dialog, container, false);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        // No navigation click listener is set on the toolbar here; closing goes through BackButton
        // and the dialog's onBackPressed.
        toolbar.setNavigationIcon(R.drawable.choose_symbol);
        toolbar.setTitle("Choose Your Prefernces");
        toolbar.setTitleTextColor(Color.BLACK);
        doneButton = (Button) toolbar.findViewById(R.id.doneButton);

        nurseryButton=(Button)view.findViewById(R.id.btn_nursery);
        lkgButton=(Button)view.findViewById(R.id.btn_lkg);
        ukgButton=(Button)view.findViewById(R.id.btn_ukg);
        generalButton=(Button)view.findViewById(R.id.btn_general);

        seriesBtnCygnet=(Button) view.findViewById(R.id.btn_cygnet);
        seriesBtnJags=(Button) view.findViewById(R.id.btn_jags);

        subjectBtnEng=(Button) view.findViewById(R.id.btn_english);
        subjectBtnMat=(Button) view.findViewById(R.id.btn_maths);
        subjectBtnEVS=(Button) view.findViewById(R.id.btn_evs);
        subjectBtnRhy=(Button) view.findViewById(R.id.btn_rhymes);
        subjectBtnSto=(Button) view.findViewById(R.id.btn_stories);
        subjectBtnGen=(Button) view.findViewById(R.id.btn_gen);

        seriesText=(TextView)view.findViewById(R.id.Textseries);
        subjectText=(TextView)view.findViewById(R.id.Textsubjects);

        // Reassigns doneButton from the whole view; this second reference is the one the click
        // listener below is attached to.
        doneButton=(Button)view.findViewById(R.id.doneButton);
        backbutton=(Button)view.findViewById(R.id.BackButton);

        subjectBtnL=(LinearLayout)view.findViewById(R.id.subjectBtnLayout);
        subjectBtnL1=(LinearLayout)view.findViewById(R.id.subjectBtnLayout1);
        seriesBtnL=(LinearLayout)view.findViewById(R.id.seriesBtnLayout);
        subjectl=(LinearLayout)view.findViewById(R.id.subjectText);
        seriesl=(LinearLayout)view.findViewById(R.id.seriesText);
        donel=(LinearLayout)view.findViewById(R.id.doneBtnL);

        // Every row after the class buttons starts INVISIBLE, which keeps its space in the layout,
        // so only the class choice is active until a handler opens the next row.
        seriesl.setVisibility(View.INVISIBLE);
        seriesBtnL.setVisibility(View.INVISIBLE);
        subjectl.setVisibility(View.INVISIBLE);
        subjectBtnL.setVisibility(View.INVISIBLE);
        subjectBtnL1.setVisibility(View.INVISIBLE);
        donel.setVisibility(View.INVISIBLE);

        // Matches the dialog's onBackPressed: on first display the press is forwarded to the
        // activity, otherwise the dialog closes. Here dismiss resolves to DialogFragment.dismiss,
        // because the listener class has no method of that name.
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowingFirstTime){
                    getActivity().onBackPressed();
                }
                else{
                    dismiss();
                }
            }
        });

        // The host activity must be a TeacherTrainingsVideosActivity, or the cast throws
        // ClassCastException. The three fields are sent as they stand: on a fresh dialog, tapping
        // General and then Done sends "General", "1", "English", because generalButtonOnClick
        // leaves series and subject at their earlier values.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TeacherTrainingsVideosActivity) getActivity()).getTrainingVideos(currentClass,currentSeries,currentSubject);
                // Dismissed only after the call, and the fields are left intact, so a later reopen
                // of this instance can redraw the same picks.
                getDialog().dismiss();
            }
        });

        // Each listener only delegates to a named handler, so the restore block below can replay
        // the same logic without a click.
        nurseryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nurseryButtonOnClick();
            }
        });
        lkgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lkgButtonOnClick();
            }
        });

        ukgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ukgButtonOnClick();
            }
        });

        generalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalButtonOnClick();
            }
        });

        seriesBtnCygnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seriesBtnCygnetOnClick();
            }
        });

        seriesBtnJags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seriesBtnJagsOnClick();
            }
        });

        subjectBtnEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnEngOnClick();
            }
        });

        subjectBtnMat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnMatOnClick();
            }
        });

        subjectBtnEVS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnEVSOnClick();
            }
        });

        subjectBtnRhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnRhyOnClick();
            }
        });

        subjectBtnSto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnStoOnClick();
            }
        });

        subjectBtnGen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectBtnGenOnClick();
            }
        });
        // Restore the previous selection when the dialog is reopened
        if(!isShowingFirstTime) {
            // The order of steps matters. Each class handler clears the series and subject
            // highlights and hides the subject and Done rows. Each series handler clears the
            // subject highlights and hides Done, so running subject before series would be undone.
            // Example, General then "1" then Maths: generalButtonOnClick shows Done,
            // seriesBtnCygnetOnClick hides it and opens the subject rows with every subject button
            // gone, and subjectBtnMatOnClick shows Done again.
            if(currentClass.equals(NURSERY)){
                nurseryButtonOnClick();
            }
            else if(currentClass.equals(LKG)){
                lkgButtonOnClick();
            }
            else if(currentClass.equals(UKG)){
                ukgButtonOnClick();
            }
            else {
                // Any class value other than the three named ones falls through to here, and
                // generalButtonOnClick then stores GENERAL over it.
                generalButtonOnClick();
            }

            // A series that matches neither code runs no handler, so the subject button rows stay
            // hidden after the class step.
            if(currentSeries.equals(SERIES1)){
                seriesBtnCygnetOnClick();
            }
            else if (currentSeries.equals(SERIES2)){
                seriesBtnJagsOnClick();
            }

            // A subject that matches none of the six runs no handler, so no subject is highlighted
            // and Done keeps whatever visibility the earlier steps left.
            if(currentSubject.equals(ENGLISH)){
                subjectBtnEngOnClick();
            }
            else if(currentSubject.equals(MATHS)){
                subjectBtnMatOnClick();
            }
            else if(currentSubject.equals(EVS)){
                subjectBtnEVSOnClick();
            }
            else if(currentSubject.equals(RHYMES)){
                subjectBtnRhyOnClick();
            }
            else if(currentSubject.equals(STORIES)){
                subjectBtnStoOnClick();
            }
            else if(currentSubject.equals(GENERAL)){
                // GENERAL doubles as the subject value, matching what subjectBtnGenOnClick stores.
                subjectBtnGenOnClick();
            }
        }


        return view;
    }

    @Override
    public View getView() {
        // Returns the root saved in onCreateView; it is null before that method has run.
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not being shown as a dialog, hence the
        // check.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Sizing is done in onStart, once the dialog's window exists; MATCH_PARENT in both
            // directions makes the window fill the screen, together with the style set in
            // onCreate.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Resets every series and subject button to its unselected background, so a class change drops
     * any highlighted series or subject, though currentSeries and currentSubject keep their
     * values. Text colour is white in every state; only the backgrounds mark a selection.
     */
    private void nurseryButtonOnClick(){
        currentClass=NURSERY;
        nurseryButton.setBackground(getActivity().getDrawable(R.drawable.class_clicked));
        nurseryButton.setTextColor(getResources().getColor(R.color.white));
        lkgButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        lkgButton.setTextColor(getResources().getColor(R.color.white));
        ukgButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        ukgButton.setTextColor(getResources().getColor(R.color.white));
        generalButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        generalButton.setTextColor(getResources().getColor(R.color.white));
        seriesBtnCygnet.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnCygnet.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));
        // Nursery is the only class handler that shows both series buttons with these labels and
        // all six subject buttons, which undoes whatever LKG, UKG or General removed or
        // relabelled.
        seriesBtnCygnet.setVisibility(View.VISIBLE);
        seriesBtnJags.setVisibility(View.VISIBLE);
        seriesBtnCygnet.setText("CYGNET & JAGS(SET OF 3)");
        seriesBtnJags.setText("JAGS(SET OF 7)");
        seriesText.setText("Series");
        subjectText.setText("Subjects");

        // Opens the series step and closes the subject and Done rows, so a series must be picked
        // again before subjects appear.
        seriesl.setVisibility(View.VISIBLE);
        seriesBtnL.setVisibility(View.VISIBLE);
        subjectl.setVisibility(View.INVISIBLE);
        subjectBtnL.setVisibility(View.INVISIBLE);
        subjectBtnL1.setVisibility(View.INVISIBLE);
        donel.setVisibility(View.INVISIBLE);
        subjectBtnEng.setVisibility(View.VISIBLE);
        subjectBtnEVS.setVisibility(View.VISIBLE);
        subjectBtnGen.setVisibility(View.VISIBLE);
        subjectBtnMat.setVisibility(View.VISIBLE);
        subjectBtnSto.setVisibility(View.VISIBLE);
        subjectBtnRhy.setVisibility(View.VISIBLE);
    }
    /**
     * Same resets as nurseryButtonOnClick, but LKG offers one series button and five subject
     * buttons.
     */
    private void lkgButtonOnClick(){
        currentClass=LKG;
        seriesText.setText("Series");
        subjectText.setText("Subjects");
        nurseryButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        nurseryButton.setTextColor(getResources().getColor(R.color.white));
        lkgButton.setBackground(getActivity().getDrawable(R.drawable.class_clicked));
        lkgButton.setTextColor(getResources().getColor(R.color.white));
        ukgButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        ukgButton.setTextColor(getResources().getColor(R.color.white));
        generalButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        generalButton.setTextColor(getResources().getColor(R.color.white));
        seriesBtnCygnet.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnCygnet.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));

        // Jags is removed with GONE and Cygnet is relabelled, so only SERIES1 can be chosen by
        // tapping; nurseryButtonOnClick brings the Jags button and the original labels back.
        seriesBtnCygnet.setVisibility(View.VISIBLE);
        seriesBtnCygnet.setText("CYGNET & Jags");
        seriesBtnJags.setVisibility(View.GONE);

        subjectBtnEng.setVisibility(View.VISIBLE);
        subjectBtnEVS.setVisibility(View.VISIBLE);
        // The General subject button is not offered for this class.
        subjectBtnGen.setVisibility(View.GONE);
        subjectBtnMat.setVisibility(View.VISIBLE);
        subjectBtnSto.setVisibility(View.VISIBLE);
        subjectBtnRhy.setVisibility(View.VISIBLE);

        seriesl.setVisibility(View.VISIBLE);
        seriesBtnL.setVisibility(View.VISIBLE);
        subjectl.setVisibility(View.INVISIBLE);
        subjectBtnL.setVisibility(View.INVISIBLE);
        subjectBtnL1.setVisibility(View.INVISIBLE);
        donel.setVisibility(View.INVISIBLE);
    }

    /**
     * Same effect as lkgButtonOnClick except for the stored class and the highlighted button, so
     * the two need to change together if the LKG/UKG options change.
     */
    private void ukgButtonOnClick(){
        currentClass=UKG;
        seriesText.setText("Series");
        subjectText.setText("Subjects");
        nurseryButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        nurseryButton.setTextColor(getResources().getColor(R.color.white));
        lkgButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        lkgButton.setTextColor(getResources().getColor(R.color.white));
        ukgButton.setBackground(getActivity().getDrawable(R.drawable.class_clicked));
        ukgButton.setTextColor(getResources().getColor(R.color.white));
        generalButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        generalButton.setTextColor(getResources().getColor(R.color.white));
        seriesBtnCygnet.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnCygnet.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));

        seriesBtnCygnet.setText("CYGNET & Jags");
        seriesBtnCygnet.setVisibility(View.VISIBLE);
        seriesBtnJags.setVisibility(View.GONE);

        subjectBtnEng.setVisibility(View.VISIBLE);
        subjectBtnEVS.setVisibility(View.VISIBLE);
        subjectBtnGen.setVisibility(View.GONE);
        subjectBtnMat.setVisibility(View.VISIBLE);
        subjectBtnSto.setVisibility(View.VISIBLE);
        subjectBtnRhy.setVisibility(View.VISIBLE);

        seriesl.setVisibility(View.VISIBLE);
        seriesBtnL.setVisibility(View.VISIBLE);
        subjectl.setVisibility(View.INVISIBLE);
        subjectBtnL.setVisibility(View.INVISIBLE);
        subjectBtnL1.setVisibility(View.INVISIBLE);
        donel.setVisibility(View.INVISIBLE);

    }

    /**
     * General has no series or subject step. Every series and subject button is removed with GONE,
     * the headings get an NA suffix and Done appears at once.
     */
    private void generalButtonOnClick(){
        currentClass=GENERAL;
        nurseryButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        nurseryButton.setTextColor(getResources().getColor(R.color.white));
        lkgButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        lkgButton.setTextColor(getResources().getColor(R.color.white));
        ukgButton.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        ukgButton.setTextColor(getResources().getColor(R.color.white));
        generalButton.setBackground(getActivity().getDrawable(R.drawable.class_clicked));
        generalButton.setTextColor(getResources().getColor(R.color.white));
        seriesBtnCygnet.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnCygnet.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));

        // seriesBtnL is made VISIBLE below while both series buttons stay GONE.
        seriesBtnCygnet.setVisibility(View.GONE);
        seriesBtnJags.setVisibility(View.GONE);

        subjectBtnEng.setVisibility(View.GONE);
        subjectBtnEVS.setVisibility(View.GONE);
        subjectBtnGen.setVisibility(View.GONE);
        subjectBtnMat.setVisibility(View.GONE);
        subjectBtnSto.setVisibility(View.GONE);
        subjectBtnRhy.setVisibility(View.GONE);

        seriesl.setVisibility(View.VISIBLE);
        seriesBtnL.setVisibility(View.VISIBLE);
        subjectl.setVisibility(View.VISIBLE);
        subjectBtnL.setVisibility(View.INVISIBLE);
        subjectBtnL1.setVisibility(View.INVISIBLE);
        // Done shows here without a series or subject tap, so getTrainingVideos then receives
        // whatever currentSeries and currentSubject already hold.
        donel.setVisibility(View.VISIBLE);
        // The other class handlers set this text back to the plain headings.
        seriesText.setText("Series(NA)");
        subjectText.setText("Subjects(NA)");
    }

    /**
     * Picking a series clears every subject highlight and hides Done, so a subject must be tapped
     * again before Done returns, although currentSubject itself keeps its old value.
     */
    private void seriesBtnCygnetOnClick(){
        currentSeries=SERIES1;
        seriesBtnCygnet.setBackground(getActivity().getDrawable(R.drawable.series_clicked));
        seriesBtnCygnet.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnJags.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));
        // Shows both subject button rows; which buttons appear inside them was decided by the last
        // class handler.
        subjectl.setVisibility(View.VISIBLE);
        subjectBtnL.setVisibility(View.VISIBLE);
        subjectBtnL1.setVisibility(View.VISIBLE);
        donel.setVisibility(View.INVISIBLE);
    }

    /**
     * Reachable by tap only after nurseryButtonOnClick, because it is the one class handler that
     * leaves the Jags button visible; the restore block can still call this directly.
     */
    private void seriesBtnJagsOnClick(){
        currentSeries=SERIES2;
        seriesBtnCygnet.setBackground(getActivity().getDrawable(R.drawable.series_notclicked));
        seriesBtnCygnet.setTextColor(getResources().getColor(R.color.white));
        seriesBtnJags.setBackground(getActivity().getDrawable(R.drawable.series_clicked));
        seriesBtnJags.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));
        subjectl.setVisibility(View.VISIBLE);
        subjectBtnL.setVisibility(View.VISIBLE);
        subjectBtnL1.setVisibility(View.VISIBLE);
        donel.setVisibility(View.INVISIBLE);
    }

    /**
     * Each subject handler highlights its own button, resets the other five and shows Done. It
     * does not touch class, series or row visibility, so it depends on the earlier steps having
     * set those.
     */
    private void subjectBtnEngOnClick(){
        currentSubject=ENGLISH;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));
        // For every class except General, this is the step that makes Done reachable.
        donel.setVisibility(View.VISIBLE);
    }
    private void subjectBtnMatOnClick(){
        // Same pattern as subjectBtnEngOnClick, storing MATHS and highlighting the Maths button.
        currentSubject=MATHS;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));
        donel.setVisibility(View.VISIBLE);
    }

    private void subjectBtnEVSOnClick(){
        // Same pattern as subjectBtnEngOnClick, storing EVS and highlighting the EVS button.
        currentSubject=EVS;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));
        donel.setVisibility(View.VISIBLE);
    }

    private void subjectBtnRhyOnClick(){
        // Same pattern as subjectBtnEngOnClick, storing RHYMES and highlighting the Rhymes button.
        currentSubject=RHYMES;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));
        donel.setVisibility(View.VISIBLE);
    }

    private void subjectBtnStoOnClick(){
        // Same pattern as subjectBtnEngOnClick, storing STORIES and highlighting the Stories
        // button.
        currentSubject=STORIES;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));
        donel.setVisibility(View.VISIBLE);
    }

    /**
     * Reachable by tap only after nurseryButtonOnClick, the one class handler that leaves this
     * button visible; it stores the same text that the General class uses.
     */
    private void subjectBtnGenOnClick(){
        currentSubject=GENERAL;
        subjectBtnEng.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEng.setTextColor(getResources().getColor(R.color.white));
        subjectBtnMat.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnMat.setTextColor(getResources().getColor(R.color.white));
        subjectBtnEVS.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnEVS.setTextColor(getResources().getColor(R.color.white));
        subjectBtnRhy.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnRhy.setTextColor(getResources().getColor(R.color.white));
        subjectBtnSto.setBackground(getActivity().getDrawable(R.drawable.button_notclicked));
        subjectBtnSto.setTextColor(getResources().getColor(R.color.white));
        subjectBtnGen.setBackground(getActivity().getDrawable(R.drawable.subject_clicked));
        subjectBtnGen.setTextColor(getResources().getColor(R.color.white));
        donel.setVisibility(View.VISIBLE);
    }
}
