/*
 * Editor screen for one text item: the user types in an edit field and picks font, colour,
 * background colour, opacity and alignment from a toolbar whose tabs show one panel at a time. The
 * item arrives as a serialized TextItem in the arguments and is copied into textdata. Listeners
 * for the buttons, seek bars, grids and field are built with a reference to this fragment. Tab
 * changes go through showTab, which hides the other panels and highlights the matching button. The
 * keyboard is requested in onCreateView and again in onActivityCreated, and focus returns to the
 * field on each resume.
 */
package com.zenrerel.canvastext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrerel.addtexttovideos.R;

public class TextLibFragment extends android.support.v4.app.Fragment {
	String TAG = "TextLibFragment";
	MyEditText edittext  ;
	/**
	 * Working copy of the item being edited, set in onCreateView from the arguments; setAlignment
	 * writes into its paint.
	 */
	TextItem textdata  ;
	Activity activity ;
	public interface TextLibListener {
		public void onSelected(TextItem ti);
	}
	TextLibListener listener;
	
	View colorContainer , bgColorContainer;
	GridView colorGrid , bgColorGrid;
	
	GridView fontGrid;
	FontAdapter fontAdapter;
	/**
	 * Tab ids double as indices into toolbarButtons, so they must stay 0 to 3.
	 */
	int TAB_NONE = 0 , TAB_FONT = 1 , TAB_COLOR = 2 , TAB_BG_COLOR = 3;
	
	ImageView keyboardButton ;
	ImageView fontButton ;
	ImageView colorButton ;
	ImageView bgColorButton ;
	ImageView alignButton ;
	ImageView okButton ;
	/**
	 * Holds only the four tab buttons; alignButton and okButton are never highlighted by
	 * setToolbarSelection.
	 */
	View[] toolbarButtons = new View[4] ;
	/**
	 * Last code passed to setAlignment: 1 centre, 2 right, anything else left.
	 */
	int alignment = 0;
	/**
	 * One click listener and one seek-bar listener are shared by every toolbar button and both
	 * opacity bars.
	 */
	View.OnClickListener buttonClickListener = new EditorClickListener(this);
	SeekBar.OnSeekBarChangeListener seekBarListener = new OpacitySeekListener(this);
	
	@Override
	public void onDestroy() {
		// Clears each slot and then drops the list; TypefaceCache keeps its own references, so the
		// fonts stay cached for the next editor.
		if (fontAdapter != null) {
			if(fontAdapter.typefaces != null) {
				int size = fontAdapter.typefaces.size();
				for (int i = 0; i < size; i++) {
					fontAdapter.typefaces.set(i , null);
				}
			}
			fontAdapter.typefaces = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Relies on edittext having been set in onCreateView, which the fragment lifecycle runs
		// before onResume.
		edittext.requestFocus();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_canvas_text, container, false);
		
		activity = getActivity();
		
		SeekBar textColorSb;
		textColorSb = (SeekBar) rootView
				.findViewById(R.id.seekbar_text_color_opacity);
		// Listeners are attached before the arguments are read, so the setProgress calls below
		// also reach seekBarListener when they change a value.
		textColorSb.setOnSeekBarChangeListener(seekBarListener);

		SeekBar bgColorSb;
		bgColorSb = (SeekBar) rootView
				.findViewById(R.id.seekbar_text_background_color_opacity);
		bgColorSb.setOnSeekBarChangeListener(seekBarListener);

		keyboardButton = (ImageView) rootView.findViewById(R.id.text_lib_keyboard);
		fontButton = (ImageView)rootView.findViewById(R.id.text_lib_font);
		colorButton = (ImageView)rootView.findViewById(R.id.text_lib_color);
		bgColorButton = (ImageView)rootView.findViewById(R.id.text_lib_bg_color);
		alignButton = (ImageView)rootView.findViewById(R.id.text_lib_align);
		okButton = (ImageView)rootView.findViewById(R.id.text_lib_ok);

		// Indexed by the tab ids so showTab and setToolbarSelection can find a button from its id.
		toolbarButtons[TAB_NONE] = keyboardButton; 
		toolbarButtons[TAB_FONT] = fontButton ; 
		toolbarButtons[TAB_COLOR] = colorButton ;
		toolbarButtons[TAB_BG_COLOR] = bgColorButton ;

		keyboardButton.setOnClickListener(buttonClickListener);
		fontButton.setOnClickListener(buttonClickListener);
		colorButton.setOnClickListener(buttonClickListener);
		bgColorButton.setOnClickListener(buttonClickListener);
		alignButton.setOnClickListener(buttonClickListener);
		okButton.setOnClickListener(buttonClickListener);
		
		edittext = (MyEditText)rootView.findViewById(R.id.text_lib_edittext);
		// Adds the no-suggestions and filter flags to the field's existing input type.
		edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
		
		// The item is read from the "text_data" argument that TextLibLauncher puts there.
		Bundle args = getArguments();
		if (args != null) {
			TextItem initialItem = (TextItem)args.getSerializable("text_data");
			if (initialItem == null) {
				// A default item uses the myFontSize dimension, is centred across by the width of
				// the 12-character "Preview Text" and sits a third of the way down; e.g. on a
				// 1080-wide screen with bounds 300 wide, positionX = 540 - 150 = 390.
				initialItem = new TextItem(activity.getResources().getDimension( R.dimen.myFontSize));
				float screenWidth = getResources().getDisplayMetrics().widthPixels;
				float screenHeight = getResources().getDisplayMetrics().heightPixels;
				Rect rect	= new Rect();
				initialItem.paint.getTextBounds("Preview Text", 0, 12, rect);
				initialItem.positionX = (screenWidth / 2f - rect.width() / 2);
				initialItem.positionY = (screenHeight / 3f );
				edittext.setText("");
				textdata = new TextItem();
				textdata.copyFrom(initialItem);
			} else {
				// The argument's item is copied into a new TextItem, and the field, alignment,
				// colour, font, opacity bars and background are set from that copy.
				textdata = new TextItem();
				textdata.copyFrom(initialItem);
				// The placeholder text is not put into the field, which then starts empty.
				if (!textdata.text.equals("Preview Text")) {
					edittext.setText(textdata.text,  TextView.BufferType.EDITABLE);
				}
				// setAlignment uses edittext, alignButton and textdata, all assigned above.
				setAlignment(ParcelablePaint.toAlignCode(textdata.paint));
				edittext.setTextColor(textdata.paint.getColor());
				if (textdata.getFontPath() != null) {
					textdata.setFont(textdata.getFontPath() , activity);
					// Only a typeface that loads is applied to the field; a failed load keeps the
					// field's current typeface.
					Typeface typeface = TypefaceCache.loadTypeface(activity, textdata.getFontPath());
					if (typeface != null) {
						edittext.setTypeface(typeface);
					}
				}
				// The background bar takes the item's own alpha and the text bar the paint's
				// alpha, which Paint reports in 0..255.
				bgColorSb.setProgress(textdata.getAlpha());
				textColorSb.setProgress(textdata.paint.getAlpha());
				edittext.setBackgroundColor(textdata.getBackgroundColor());
			}
		}
		

    	colorContainer = rootView.findViewById(R.id.gridViewColorContainer);
    	bgColorContainer = rootView.findViewById(R.id.gridViewBackgroundColorContainer);
    	
    	fontGrid = (GridView)rootView.findViewById(R.id.gridview_font);
		// Fonts come from FontFiles.FONT_PATHS; any that fail to load are left out of the grid.
		fontAdapter = new FontAdapter(activity, R.layout.row_grid , FontFiles.FONT_PATHS);
		fontGrid.setAdapter(fontAdapter);
		fontGrid.setOnItemClickListener(new FontClickListener(this));
		
		final RelativeLayout bottomPanel = (RelativeLayout)rootView.findViewById(R.id.text_lib_container);
		RelativeLayout mainView = (RelativeLayout)rootView.findViewById(R.id.text_lib_main_layout);
		// KeyboardLayoutListener gets the main layout and bottom panel and is called on every
		// global layout pass of the main layout.
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, mainView , bottomPanel));
		
		edittext.requestFocus();
		edittext.addTextChangedListener(new EditorTextWatcher(this));
		edittext.setFocusableInTouchMode(true);
		edittext.setOnTouchListener(new EditorTouchListener(this));
		
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edittext, 0);


		// The background and text colour grids each get their own ColorGridAdapter and click
		// listener.
		bgColorGrid = (GridView)rootView.findViewById(R.id.gridViewBackgroundColor);
		bgColorGrid.setAdapter(new ColorGridAdapter(activity , TextItem.noColor));
		bgColorGrid.setOnItemClickListener(new BackgroundColorClickListener(this));
		
		colorGrid = (GridView)rootView.findViewById(R.id.gridViewColor);
		colorGrid.setAdapter(new ColorGridAdapter(activity , Color.WHITE));
		colorGrid.setOnItemClickListener(new TextColorClickListener(this));

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void setListener(TextLibListener l) {
		listener = l;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When isAdded() is true, the keyboard is toggled off and then asked for again on the edit
		// field.
		if (isAdded()) {
			// Uses the activity field set in onCreateView, which the lifecycle runs before
			// onActivityCreated.
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	/**
	 * Codes map 1 to centre, 2 to right and any other value, such as 5, to left; one choice sets
	 * the field's gravity, the paint's alignment and the button icon so the three agree.
	 */
	void setAlignment(int alignCode) {
		alignment = alignCode;
		Align align = Align.LEFT;
		int gravity = Gravity.LEFT;
		int imgID = R.drawable.ic_text_lib_align_left;
		if (alignCode == 1) {
			align = Align.CENTER;
			gravity = Gravity.CENTER;
			imgID = R.drawable.ic_text_lib_align_center;
		} 
		if (alignCode == 2) {
			align = Align.RIGHT;
			gravity = Gravity.RIGHT;
			imgID = R.drawable.ic_text_lib_align_right;
		}
		edittext.setGravity(gravity);
		textdata.paint.setTextAlign(align);
		alignButton.setImageResource(imgID);
	}
	
	/**
	 * Every tab button is reset to the selector background first, then the chosen one gets the
	 * pressed colour; a tabID outside 0..3 throws ArrayIndexOutOfBoundsException.
	 */
	void setToolbarSelection(int tabID) {
		if (toolbarButtons != null) {
			for (View v : toolbarButtons) {
				v.setBackgroundResource(R.drawable.text_lib_toolbar_button_selector);
			}
			toolbarButtons[tabID].setBackgroundResource(R.color.text_lib_toolbar_button_bg_pressed);
		}
	}
	
	/**
	 * Each known tab shows at most one of the three panels and highlights its button; TAB_NONE
	 * hides them all, and any other id changes nothing.
	 */
	void showTab(int tabID) {
		if (tabID == TAB_NONE) {
			fontGrid.setVisibility(View.GONE);
			colorContainer.setVisibility(View.GONE);
			bgColorContainer.setVisibility(View.GONE);
			setToolbarSelection(TAB_NONE);
		} else if (tabID == TAB_FONT) {
			fontGrid.setVisibility(View.VISIBLE);
			colorContainer.setVisibility(View.GONE);
			bgColorContainer.setVisibility(View.GONE);
			setToolbarSelection(TAB_FONT);
		} else if (tabID == TAB_COLOR) {
			fontGrid.setVisibility(View.GONE);
			colorContainer.setVisibility(View.VISIBLE);
			bgColorContainer.setVisibility(View.GONE);
			setToolbarSelection(TAB_COLOR);
		} else if (tabID == TAB_BG_COLOR) {
			fontGrid.setVisibility(View.GONE);
			colorContainer.setVisibility(View.GONE);
			bgColorContainer.setVisibility(View.VISIBLE);
			setToolbarSelection(TAB_BG_COLOR);
		}
	}
}
