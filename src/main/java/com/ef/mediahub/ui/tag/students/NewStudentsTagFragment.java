/*
 * Runs the screen for tagging students on picked photos, driven by three cursor loaders. Previews
 * fill the pager. Then, for each selected photo, the selected-students and sub-gallery loaders are
 * restarted. Selecting a page, by swipe, gallery tap or continue button, updates PageModel, tells
 * StudentService which image is current and reloads both per-photo loaders. When previews arrive
 * with rows, CommandService requests the tag's students, and on success a
 * PopulateStudentsPerImageCommand starts for the current photos. The continue button advances to
 * the next photo. On the last photo it starts the upload if every image is tagged, and otherwise
 * shows a warning dialog.
 */
package com.ef.mediahub.ui.tag.students;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.ef.mediahub.Log;
import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.domain.StudentService;
import com.ef.mediahub.model.DialogArgs;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.model.student.StudentRow;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.cmd.PopulateStudentsPerImageCommand;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.ui.DialogActivity;
import com.ef.mediahub.ui.ListFragment;
import com.ef.mediahub.ui.upload.UploadActivity;
import com.ef.mediahub.utils.image.ImageLoader;

import java.util.List;

public class NewStudentsTagFragment extends ListFragment implements
        StudentTagListener, ViewPager.OnPageChangeListener {

    public static final String TAG = "NewStudentsTagFragment";

    /**
     * Loader ids; onCreateLoader and onLoadFinished switch on them, and onCreateLoader throws for
     * any other id.
     */
    private static final int LOADER_STUDENTS = 0;

    private static final int LOADER_PREVIEWS = 1;

    private static final int LOADER_GALLERY = 2;

    /**
     * Argument keys used by newInstance and read back through getArguments.
     */
    private static final String EXTRA_ID = ".EXTRA_ID";

    private static final String EXTRA_TAG = ".EXTRA_TAG";

    /**
     * Tag passed to the fragment's own image loader on resume and pause.
     */
    private static final String TAG_PICASSO_IMAGES = "TAG_PICASSO_IMAGES";

    private NewStudentTagViewController viewController;

    private ImageLoader imageLoader;

    private PageModel pageModel;

    private StudentsService studentsService;

    private CommandService commandService;

    private StudentService studentService;

    private final View.OnClickListener selectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Applies the opposite of the current state to all rows and to the icon. A tap on a
            // fully selected list clears it, and any other tap selects everyone.
            boolean allSelected = studentsService.isAllSelected(viewController.getItemsInStudentList(), viewController.getStudents());

            List<StudentRow> studentRows = new TagItemToStudentRowsConverter().convert(viewController.getStudents());

            studentService.onSelectAll(!allSelected, studentRows);

            viewController.setSelectAll(!allSelected);
        }
    };

    private final View.OnClickListener nextBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Logs each photo's selected-image flag before the button decides what to do.
            MediaItem[] photos = viewController.getPhotos();
            for (int i = 0; i < photos.length; i++) {
                Log.d("TT", "PICKED: " + photos[i].isSelectedImage());

            }

            // Three outcomes: last page with every image tagged starts the upload, last page
            // otherwise shows a warning, and any other page advances. For example, 3 photos with
            // index 1 selected, if isFinalPage is false, moves to index 2.
            if(studentsService.isFinalPage(pageModel, viewController.getPhotos().length) &&
                    viewController.isAllImagesTagged()) {
                MediaItemMetadata metadata =
                        getArguments().getParcelable(".PARAM_MEDIA_METADATA");

                UploadActivity.start(v.getContext(), metadata);



            } else if(studentsService.isFinalPage(pageModel, viewController.getPhotos().length)){

                DialogArgs dialogArgs = new DialogArgs();
                dialogArgs.setTitle(getString(R.string.dialog_title_warning));
                dialogArgs.setMessage(getString(R.string.dialog_no_tag_for_image));

                DialogActivity.start(getActivity(), dialogArgs);

            } else {
                // This moves the pager to a new index, and the pager then reports onPageSelected
                // to this fragment, which reloads the per-photo data.
                viewController.moveToSelectedItem(pageModel.getSelected() + 1);
            }
        }


    };

    public static NewStudentsTagFragment newInstance(MediaItemMetadata metadata, String groupId, int tagId) {
        NewStudentsTagFragment fragment = new NewStudentsTagFragment();
        // The capacity of 3 matches the three arguments put below.
        Bundle bundle = new Bundle(3);
        bundle.putString(EXTRA_ID, groupId);
        bundle.putInt(EXTRA_TAG, tagId);
        bundle.putParcelable(".PARAM_MEDIA_METADATA", metadata);

        fragment.setArguments(bundle);
        return fragment;
    }

    private String getGroupId() {
        return getArguments().getString(EXTRA_ID);
    }

    private int getMediaTag() {
        return getArguments().getInt(EXTRA_TAG);
    }

    @Override
    protected String getFragmentTag() {
        return NewStudentsTagFragment.TAG;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    /**
     * Left empty; the adapters are built by the view controller instead.
     */
    @Override
    protected void prepareAdapter() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Set before the superclass call so that it holds LOADER_PREVIEWS while that call runs.
        coreLoaderToken = LOADER_PREVIEWS;
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated hands this receiver to CommandService, so it has to exist before the view
        // is created.
        resultReceiver = new AppResultReceiver(new Handler(), this);
        // This fragment's own loader, paused, resumed and shut down here. The photo adapter
        // creates a separate one. A recreated view shuts down the one its previous view had.
        if (imageLoader != null) {
            // Releases the loader from a previous view before a new one replaces the field.
            imageLoader.shutdown();
        }
        imageLoader = new ImageLoader((MediahubApplication) requireActivity().getApplication());
        studentService = new StudentService(requireContext());

        View view = inflater.inflate(R.layout.fragment_students, container, false);

        // The view controller shares this fragment's image loader and StudentService with its
        // adapters and mapper.
        viewController = new NewStudentTagViewController((MediahubApplication) requireActivity().getApplication(),
                requireActivity().getSupportFragmentManager(), view, imageLoader, studentService);

        // Registers this fragment with both the pager and the gallery strip.
        viewController.setViewPagerPageListener(this);

        viewController.setSelectAllListener(selectAllListener);

        viewController.setNextBtnListener(nextBtnListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the resultReceiver made in onCreateView, so command results come back to
        // onCommandSuccess or onCommandFailed.
        commandService = new CommandService(getContext(), resultReceiver);

        // pageModel is made on the next lines, and onPageSelected and LOADER_STUDENTS both read
        // it.
        studentsService = new StudentsService(getContext());

        /* Need to start with zero position in pager and others */
        pageModel = new PageModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only requests under TAG_PICASSO_IMAGES on this fragment's loader.
        imageLoader.resume(TAG_PICASSO_IMAGES);
    }

    @Override
    public void onPause() {
        super.onPause();
        imageLoader.pause(TAG_PICASSO_IMAGES);
        // Also resets the pager's interactors by reporting page 0 to them.
        viewController.onPause();
    }

    @Override
    public void onCommandSuccess(Bundle result) {
        super.onCommandSuccess(result);
        showPlaceholder(false);

        // Started with a null receiver, so no result from it comes back to this fragment.
        new PopulateStudentsPerImageCommand(viewController.getPhotos()).start(getActivity(), null);
    }

    @Override
    public void onCommandFailed(Bundle result) {
        super.onCommandFailed(result);
        // The placeholder shown when the request started is hidden on failure as well as on
        // success.
        showPlaceholder(false);
    }

    @Override
    public void onDestroy() {
        // The view controller is disposed before this fragment's own loader shuts down; the
        // pager's loader is shut down inside onDispose.
        viewController.onDispose();
        imageLoader.shutdown();
        super.onDestroy();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri;
        String sortOrder;
        String selection = null;
        String[] selectionArgs = null;

        switch (id) {
            case LOADER_STUDENTS:
                sortOrder = "ENGLISH_NAME";
                int selectedImage = pageModel.getSelected();
                // This query depends on the selected photo, so the photos must already be loaded
                // and the selected index in range, or this indexing throws. It is only restarted
                // from onPageSelected.
                String currentModel = viewController.getPhotos()[selectedImage].getContentUri();

                Log.d("Mediahub", "Update student from student tag fragment" + " \n " + currentModel);

                uri = Contract.contentUri(Contract.SelectedStudentsTable.class);
                selectionArgs = new String[]{getGroupId(), currentModel};
                // Restricts rows to those matching both the group from the arguments and the
                // selected photo's content URI.
                selection = "ASSOCIATED_GROUP_ID=? AND IMAGE_PATH=?";
                break;
            case LOADER_PREVIEWS:
                uri = Contract.contentUri(Contract.PreviewTable.class);
                // Previews come newest first, and the gallery below uses the same order.
                sortOrder = "DATE_TAKEN DESC";
                break;

            case LOADER_GALLERY:
                uri = Contract.contentUri(Contract.PreviewSubGalleryTable.class);
                sortOrder = "DATE_TAKEN DESC";
                break;
            default:
                throw new IllegalArgumentException("Did you miss to add handler for new loader?");
        }

        // A null projection returns every column of the chosen table.
        return new CursorLoader(requireActivity(), uri, null, selection, selectionArgs, sortOrder);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // A null cursor is ignored, and the views keep their previous data.
        if (data == null) {
            return;
        }

        switch (loader.getId()) {
            case LOADER_STUDENTS:
                Log.d("MEDIA", "Students are delivered "  + data.getCount());
                viewController.updateStudentsModel(data);

                // The select-all icon is recomputed each time a student cursor arrives, so it
                // follows the selected photo.
                boolean allSelected = studentsService.isAllSelected(viewController.getItemsInStudentList(), viewController.getStudents());
                viewController.setSelectAll(allSelected);

                break;

            case LOADER_PREVIEWS:
                Log.d("MEDIA", "Photos are delivered: "  + data.getCount());
                viewController.updatePhotoPagerDatasource(data,
                        Contract.contentUri(Contract.PreviewTable.class));

                // Selects the first photo, if there is one, which also restarts the student and
                // gallery loaders for it.
                if (data.getCount() > 0) {
                    onPageSelected(0);
                }
                // For example, 0 preview rows leaves the service invalid, with no request and no
                // placeholder; 4 rows sends the request and shows the placeholder.
                commandService.init(data.getCount());

                if(commandService.isValid()) {
                    commandService.requestStudentsForTag(requireArguments().getString(EXTRA_ID), getMediaTag());
                    showPlaceholder(true);
                }
                break;

            case LOADER_GALLERY:

                Log.d("MEDIA", "Gallery: "  + data.getCount());
                viewController.updateSubGalleryDatasource(data,
                        Contract.contentUri(Contract.PreviewSubGalleryTable.class));
                break;



        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // A reset of any loader, previews or gallery included, clears the student model with a
        // null cursor.
        viewController.updateStudentsModel(null);
    }

    @Override
    public void onPageSelected() {
        // Only logs; page work happens in the overload that takes a position.
        Log.d("MEDIA", "Page selected");
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("page", "onPageSelected: " + position);

        // The index is stored first, because isFinalPage, the panel title and LOADER_STUDENTS all
        // read pageModel.
        pageModel.setSelected(position);

        String url = viewController.getModelForPage(position);
        pageModel.setUrl(url);

        // StudentService is told the selected photo's content URI from the pager dataset.
        studentService.setSelectedImage(pageModel.getUrl());

        // After a swipe the pager is already on this position, so this call mainly moves the
        // gallery strip and its selected index.
        viewController.moveToSelectedItem(position);
        // The title and the pressed state both come from whether this is the final page.
        viewController.showContinuePanel(studentsService.getPanelTitle(requireContext(), studentsService.isFinalPage(pageModel, viewController.getPhotos().length)), studentsService.isFinalPage(pageModel, viewController.getPhotos().length));

        /* By selecting new model, we are also selecting new student list */
        LoaderManager manager =  LoaderManager.getInstance(this);
        // restartLoader drops the previous query and runs it again with the newly selected photo.
        manager.restartLoader(LOADER_STUDENTS, Bundle.EMPTY, this);

        /* Selecting new model forces gallery to reload it's datasource */
        manager.restartLoader(LOADER_GALLERY, Bundle.EMPTY, this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
