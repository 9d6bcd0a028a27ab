/*
 * Lets the user pick device contacts and add all their phone numbers to the block list or the
 * allow list, chosen by an intent extra. Contacts load through LoadContactsRunnable and
 * LoadContactsTask into an indexed list with a letter bar and overlay. Typed text goes to a
 * ContactQueryThread, whose results fill a separate search list. Both lists share
 * selectedContacts, keyed by contact id, which drives the confirm bar. Confirming opens
 * ConfirmDialogActivity, and an OK result runs addSelectedContacts under a progress dialog, which
 * saves every number held in contactGroups for each selected id and then finishes with RESULT_OK.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.blacklist.BlacklistActivity;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.util.TaskExecutor;
import com.evrovan.safeline.app.widget.LoadingEmptyTipView;
import com.evrovan.safeline.app.widget.OkBarView;
import com.evrovan.safeline.app.widget.dialogs.ConfirmDialogActivity;
import com.evrovan.safeline.app.widget.dialogs.ProgressDialogHelper;
import com.evrovan.safeline.app.widget.indexlist.HeadListView;
import com.evrovan.safeline.app.widget.indexlist.LetterListView;
import com.evrovan.safeline.framework.block.BlockEntry;
import com.evrovan.safeline.framework.block.ListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ContactListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    View clearButton;
    EditText searchEdit;
    ListView searchResultList;
    private ContactQueryThread searchWorker;
    /**
     * Written when the search worker starts and read on each search; volatile, so a write on one
     * thread is visible to reads on another.
     */
    private volatile Handler workHandler;
    ContactMatchAdapter searchAdapter;
    /**
     * True after the last search returned no matches; SearchTextWatcher then keeps the results
     * list hidden until a search succeeds or the text is cleared.
     */
    boolean searchEmpty = false;
	LoadingEmptyTipView emptyTip;
    OkBarView confirmBar;
    LetterListView letterList;
    TextView overlayView;
    HideOverlayRunnable hideOverlayTask;
    HeadListView listView;
    ContactIndexAdapter contactAdapter;
    ProgressDialog progressDialog;

    /**
     * Country code that LoadContactsTask uses to turn each raw number into a national number.
     */
    String countryCode;

    /**
     * Maps contact id to its list of national numbers and is replaced whole after each successful
     * load; saveContactItem reads numbers from here, not from ContactItem.
     */
    HashMap contactGroups = new HashMap();
    /**
     * Maps contact id to ContactItem for every checked contact. It is kept across reloads so
     * LoadContactsTask can restore check marks, and its key set is copied for each search.
     */
    HashMap selectedContacts = new HashMap();


    /**
     * Sets cancelled when the progress dialog is cancelled, which stops addSelectedContacts from
     * saving.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogCancelListener(this);

    /**
     * True adds to the block list through update, false adds to the allow list through add; it
     * also picks the dialog title and the log event.
     */
    private boolean	blacklistMode = true;

    /**
     * A missing or empty extra keeps the default block-list mode; any value other than
     * BlacklistActivity.CLASS_NAME switches to allow-list mode.
     */
    private void readModeFromIntent() {
    	String mode = getIntent().getStringExtra(BlacklistActivity.TABLE_KEY);
    	if(!TextUtils.isEmpty(mode)){
    		if(mode.equals(BlacklistActivity.CLASS_NAME)){
    			blacklistMode = true;
    		}else{
    			blacklistMode = false;
    		}
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.sfl_add_black_contact_list_layout);
        
        // Must run before any confirm or save step, since those read blacklistMode.
        readModeFromIntent();

        View backv = findViewById(R.id.sfl_navigation_back_icon);
        backv.setOnClickListener(this);
      
        countryCode = AppContextHolder.getAppContext().getAppInfo().getMetaData("EN");
        emptyTip =  (LoadingEmptyTipView) findViewById(R.id.sfl_contact_empty_tip);
        emptyTip.setDetail(this.getResources().getString(R.string.sfl_empty_contact_tip));
        emptyTip.setImg(R.drawable.sfl_empty_contact);
        
        listView = (HeadListView) findViewById(R.id.sfl_list);
        listView.setOnItemClickListener(this);

        View header = LayoutInflater.from(this).inflate(R.layout.sfl_city_header, listView, false);
        listView.setPinnedHeaderView(header);
        listView.setDivider(null);
        
        confirmBar = (OkBarView) findViewById(R.id.sfl_btn_confirm);
        confirmBar.setOnClickListener(this);
        confirmBar.setEnabled(false);
        
        contactAdapter = new ContactIndexAdapter();
        // adapterObserver is set by its field initializer when the instance is built, so it is
        // already non-null here even though it is declared at the end of the class.
        contactAdapter.registerDataSetObserver(adapterObserver);

        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(this);
        listView.setPinnedHeaderView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.sfl_add_blacklist_by_contact_list_header,listView, false));

        letterList = (LetterListView) findViewById(R.id.sfl_contact_letter_list_view);

        letterList.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
        letterList.setVisibility(View.VISIBLE);

        // Registered here and removed in onDestroy; both go through getContactsObserver, so the
        // same instance is used.
        registerContactsObserver();

        hideOverlayTask = new HideOverlayRunnable(this);
        // Creates the overlay window invisible; LetterSelectListener shows it and hideOverlayTask
        // hides it again.
        showLetterOverlay();

        initSearchViews();
        bindSearchListeners();
    }

    /**
     * Reloads contacts each time the activity becomes visible, so outside edits appear; the reload
     * is skipped while the search list is shown.
     */
    @Override
    protected void onStart() {
        reloadContacts();
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Switches the empty tip from loading back to content while the index list is the active
        // view.
        if(listView.getVisibility() == View.VISIBLE) {
            hideLoading();
        }
        super.onPause();
    }

    /**
     * Teardown mirrors onCreate: it stops contact notifications, removes the overlay window and
     * stops the search thread if one was started.
     */
    @Override
    protected void onDestroy() {
        unregisterContactsObserver();
        releaseOverlay();
        if (searchWorker != null)
            searchWorker.quit();
        super.onDestroy();
    }

    private void initSearchViews() {
    	searchEdit = (EditText) findViewById(R.id.sfl_slg_edittext_editview);
        clearButton = findViewById(R.id.sfl_slg_edittext_clear);
        searchResultList = (ListView) findViewById(R.id.sfl_list_search_contact);
	
        clearButton.setOnClickListener(new SearchClearListener(this));
        searchResultList.setOnItemClickListener(new ContactItemClickListener(this));
    }

    private void bindSearchListeners() {
    	searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.setOnClickListener(new LetterHideClickListener(this));
    }

    /**
     * Runs a keyword search on the ContactQueryThread. The first call builds the search adapter,
     * starts the thread and takes its handler, so later calls only send a message.
     */
    final void searchContacts(String keyword)
    {
        if(searchAdapter == null)
        {
            searchAdapter = new ContactMatchAdapter(this);
            searchResultList.setAdapter(searchAdapter);

            searchWorker = new ContactQueryThread();
            searchWorker.setListener(new SearchResultCallback(this));
            searchWorker.start();

            workHandler = searchWorker.createHandler();
        }

        if(searchWorker != null)
        {
            Message msg = new Message();

            // The worker gets a copy of the selected ids, so later taps do not change the set it
            // matches against.
            HashSet selectedNumbers = new HashSet(selectedContacts.keySet());
            // The message payload is a Pair of the keyword and that id set; the thread reports
            // back through SearchResultCallback.
            msg.obj = new Pair(keyword, selectedNumbers);
            workHandler.sendMessage(msg);
        }
    }

    /**
     * Reloads only when the index list is visible, so contact changes made during a search wait
     * for the next onStart or change notification.
     */
    final void reloadContacts(){
    	if(listView.getVisibility() == View.VISIBLE) {
            // hidden keyboard if shown
            hideKeyboard();

            // The load is posted 100 ms later on the list's view queue; LoadContactsRunnable then
            // shows loading and submits LoadContactsTask.
            listView.postDelayed(new LoadContactsRunnable(this), 100L);
    	}
    }

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null && searchEdit != null)
            im.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    protected ContentObserver contactsObserver = null;

    final void showLoading()
    {
        emptyTip.showLoading();
    }

    protected void hideLoading() {
        emptyTip.showContent();
    }

    /**
     * Handles taps on the index list with the same toggle rules as ContactItemClickListener, but
     * uses contactAdapter positions.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ImageView imgCheck = (ImageView) view.findViewById(R.id.sfl_img_check);
        if(imgCheck != null) {
            ContactItem contact = (ContactItem) contactAdapter.getItem(position);
            // Flips the item's flag and adds or removes its id in selectedContacts, so the
            // selection survives a reload through LoadContactsTask.
            contact.selected = !contact.selected;
            if(contact.selected)
            {
                this.selectedContacts.put(contact.contactId, contact);
                imgCheck.setBackgroundResource(R.drawable.sfl_block_icon_select);
            }
            else
            {
                this.selectedContacts.remove(contact.contactId);
                imgCheck.setBackgroundResource(R.drawable.sfl_block_icon_unselect);
            }
        }

        // The confirm bar is enabled only while at least one id is selected; a tap on a row
        // without the check image still refreshes it.
        if(this.selectedContacts.isEmpty()) {
            confirmBar.setEnabled(false);
        } else {
            confirmBar.setEnabled(true);
        }
    }

    /**
     * Creates the observer once and reuses it, because unregistering needs the same instance that
     * was registered; its Handler binds to the calling thread's looper.
     */
    protected ContentObserver getContactsObserver() {
        if(contactsObserver == null) {
            contactsObserver = new ContactsChangeObserver(this, new Handler());
        }

        return contactsObserver;
    }

    protected void registerContactsObserver() {
        // Passing true also reports changes to URIs below the contacts table.
        getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true, getContactsObserver());
    }

    public void unregisterContactsObserver(){
        getContentResolver().unregisterContentObserver(getContactsObserver());
    }

    /**
     * Maps an index letter to its first list position through ContactIndexAdapter.
     */
    public int letterPosition(String letter){
        return contactAdapter.getPositionForName(letter);
    }

    private  void showLetterOverlay(){
        overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.sfl_message_contact_overlay, null);
        overlayView.setVisibility(View.INVISIBLE);

        // A wrap-size window that cannot take focus or touches, so the letter bubble floats over
        // the list without taking input.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The view is added straight to the WindowManager, so releaseOverlay must remove it before
        // the activity goes away.
        windowManager.addView(overlayView, lp);

    }

    private void releaseOverlay() {
        try {
            if(overlayView !=null ) {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(overlayView);
                overlayView = null;
            }
            // Cancels a pending hide, so HideOverlayRunnable does not run after overlayView is
            // cleared; any exception here is only printed.
            TaskExecutor.getInstance().cancel(hideOverlayTask);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sfl_btn_confirm) {
			showConfirmDialog();
		} else if (id == R.id.sfl_navigation_back_icon) {
			finish();
		}		
	}
	
	public void showConfirmDialog() {
        // There is nothing to confirm with an empty selection; the confirm bar is disabled in that
        // case too.
        if(this.selectedContacts.size() == 0)
            return;

        Intent intent = new Intent(ContactListActivity.this, ConfirmDialogActivity.class);
        if(blacklistMode){
        	intent.putExtra("key_title",this.getResources().getString(R.string.sfl_add_contacts_to_black_list));
        }else{
        	intent.putExtra("key_title",this.getResources().getString(R.string.sfl_add_contacts_to_white_list));
        }
        intent.putExtra("key_title_color",this.getResources().getColor(R.color.sfl_black_87_transparent));
        intent.putExtra("key_cancel_btn_text",this.getResources().getString(R.string.sfl_cancel));
        intent.putExtra("key_confirm_ok_btn_text",this.getResources().getString(R.string.sfl_ok));
        // Request code 1237 must match the case in onActivityResult.
        startActivityForResult(intent,1237);
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        switch (requestCode) {  
        case 1237:
        	if(resultCode == RESULT_OK){
        		// Saving starts only when the dialog returns RESULT_OK and also sets
        		// key_confirm_result to true; a back press or a false result changes nothing.
        		boolean isOk = data.getBooleanExtra("key_confirm_result", false);
        		if(isOk){
        			startAddingContacts();
        		}
        	}
            break;
        default:
            break;  
        }  
    }

    /**
     * Cleared at the start of each save and set by DialogCancelListener.
     */
    boolean cancelled = false;

    private void startAddingContacts()
    {
        cancelled = false;

        ProgressDialogHelper progressDialogHelper  = new ProgressDialogHelper(ContactListActivity.this,this.getResources().getString(R.string.sfl_add_waiting));
        // ProgressDialogHelper shows the wait dialog and runs AddContactsRunnable, with
        // cancelListener attached to the dialog.
        progressDialogHelper.showAndRun(new AddContactsRunnable(this), cancelListener);
    }

    /**
     * Saves every selected contact and finishes with RESULT_OK. cancelled is checked once before
     * the loop, so a cancel during saving does not stop it, and a cancel before the check leaves
     * the activity open with nothing saved.
     */
    final void addSelectedContacts()
    {
        if (!cancelled)
        {
            // do add selected items
        	int num = 0;
        	for (Object key : this.selectedContacts.keySet()) {
            	ContactItem list =  (ContactItem) this.selectedContacts.get(key);
            	num = num + saveContactItem(list) ;
            }  
        	// num counts phone numbers, not contacts: two contacts with 2 and 3 numbers log 5, and
        	// nothing is logged when no number was saved.
        	if(num > 0){
        		if(blacklistMode){
        			LogProxy.getInstance().record("block_blackadd", num);
        		}else{
        			LogProxy.getInstance().record("block_whiteadd", num);
        		}
        	}

            Intent i = new Intent();
            setResult(RESULT_OK, i);
            finish();
        }
    }
    
    /**
     * Writes one BlockEntry per number stored in contactGroups for the item's id and returns how
     * many it wrote; an id missing from contactGroups yields 0.
     */
    private int saveContactItem(ContactItem item) {
    	String displayName = item.displayName;
    	String contactId = item.contactId;
    	// The name is cut to its first 10 characters, so "Alexandra Smith" becomes "Alexandra "; a
    	// null name becomes empty.
    	if(displayName == null) {
    		displayName = "";
    	} else if(displayName.length() > 10) {
    		displayName = displayName.substring(0, 10);
    	}
    	int listCount = 0;
    	ArrayList list = (ArrayList)contactGroups.get(contactId);
        if(list != null) {
        	ListStore blackListStore = AppContextHolder.getAppContext().getService(ListStore.class);
        	for(Object pObj : list) {
        		String phone = (String)pObj;
        		BlockEntry entry = new BlockEntry(phone, displayName, displayName, 3,System.currentTimeMillis(),"contact");
        		listCount++;
        		// Block-list mode calls update and allow-list mode calls add on the same ListStore
        		// service.
        		if(blacklistMode){
        			blackListStore.update(entry);
        		}else{
        			blackListStore.add(entry);
        		}
        	}       	
        }
        return listCount;
    }

    /**
     * Returns all phone rows with columns in the order NUMBER, DISPLAY_NAME, CONTACT_ID, which
     * LoadContactsTask reads by index 0, 1 and 2. The caller must close the cursor, and any query
     * exception yields null.
     */
    final Cursor queryPhoneCursor()
    {
        // query contacts

        Cursor phones = null;
        try
        {
            Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

            String[] phoneProjection = new String[] {
                    Phone.NUMBER,
                    Phone.DISPLAY_NAME,
                    Phone.CONTACT_ID
            };

            phones = getContentResolver().query(phoneUri,
                    phoneProjection,
                    null,
                    null,
                    null);

            return phones;

        }catch (Exception e)
        {
            e.printStackTrace();

            return null;
        }
    }

	/**
	 * Keeps the visibility of the empty tip, confirm bar and letter bar in step with
	 * contactAdapter's count.
	 */
	protected DataSetObserver adapterObserver = new ContactsDataObserver(this);
}
