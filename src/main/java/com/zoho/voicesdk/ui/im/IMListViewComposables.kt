/*
 * Builds the Compose pieces of the instant-messaging screens: a card with a top app bar over a
 * message list, a new-message card, an agents-list card, a message-info panel and an end-chat
 * confirmation panel. Most other functions are small label or icon composables that other screens
 * place into rows and menus. Each one reads its string and drawable from resources. Each drawable
 * is tinted from the theme or from AppColors. Several app bars take their titles from top-level
 * properties that hold composable lambdas, and these are read only when the bar composes.
 * Declarations marked with ExperimentalMaterial3Api or RequiresApi(TIRAMISU) pass those
 * requirements on to their callers.
 */
package com.zoho.voicesdk.ui.im

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.contacts.AgentsListView

/**
 * Holds a composable lambda rather than a function, so it can be passed directly as a TopAppBar
 * title slot. Because the property carries the opt-in marker, every reader of it must opt in too.
 */
@ExperimentalMaterial3Api
internal val topAppBarContent = @Composable {
    // Arrangement.SpaceBetween with a single child places that child at the start edge, so the
    // title sits left-aligned inside the 15 dp padding.
    Row(
        modifier  = Modifier.padding(15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Headline style and primary color come from whatever MaterialTheme is in scope, so the
        // title changes with the active color scheme and typography.
        Text(
            modifier = Modifier
                .wrapContentWidth(Alignment.Start),
            text = stringResource(R.string.im_message),
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Callers must run on API 33 or higher, or lint flags the call. They must also opt in to the
 * experimental Material 3 API.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@ExperimentalMaterial3Api
@Composable
internal fun IMListView() {
    // All four corners are 10 dp. The four-argument RoundedCornerShape takes them in the order
    // top-start, top-end, bottom-end, bottom-start.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(CornerSize(10.dp), CornerSize(10.dp),CornerSize(10.dp),CornerSize(10.dp)),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.inversePrimary
        )
    ) {
        // Children are emitted in order, so the app bar stacks above the message list.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement  = Arrangement.SpaceAround
        ) {
            topAppBar()
            MessagingList()
        }
    }

}


/**
 * Wraps TopAppBar around the shared title lambda. The topAppBarContent property is read only when
 * this lambda runs during composition, not when the property is initialized.
 */
@ExperimentalMaterial3Api
private val topAppBar = @Composable {
    TopAppBar(
        title = topAppBarContent
    )
}

/**
 * These plain labels pass no style, so they use the current LocalTextStyle. Callers control their
 * typography through the surrounding theme.
 */
@ExperimentalMaterial3Api
@Composable
internal fun CompanyText() {
    Text(
        text =  stringResource(R.string.company))
}

@ExperimentalMaterial3Api
@Composable
internal fun EmailText() {
    Text(
        text =  stringResource(R.string.email))
}

@ExperimentalMaterial3Api
@Composable
internal fun MobileText() {
    Text(
        text =  stringResource(R.string.mobile))
}

@ExperimentalMaterial3Api
@Composable
internal fun LastNameText() {
    Text(
        text =  stringResource(R.string.last_name))
}

/**
 * ColorFilter.tint defaults to the SrcIn blend mode. The drawable's own colors are replaced by
 * AppColors.online while its alpha shape is kept.
 */
@ExperimentalMaterial3Api
@Composable
internal fun CellIconImage() {
    Image(painter =  painterResource(id = R.drawable.icon_phone),
        contentDescription = stringResource(R.string.contact_detail),
        colorFilter = ColorFilter.tint(AppColors.online))
}

/**
 * Tinted with AppColors.onCall instead of the online color used by CellIconImage.
 */
@ExperimentalMaterial3Api
@Composable
internal fun SmsIconImage() {
    Image(painter =  painterResource(id = R.drawable.icon_sms),
        contentDescription = stringResource(R.string.sms),
        colorFilter = ColorFilter.tint(AppColors.onCall))
}

/**
 * Unlike the two icons above, this tint comes from the theme's onPrimaryContainer, so it follows
 * the active color scheme.
 */
@ExperimentalMaterial3Api
@Composable
internal fun AddContactIconImage() {
    Image(painter =  painterResource(id = R.drawable.icon_add_circle),
        contentDescription = stringResource(R.string.add_contact),
        colorFilter= ColorFilter.tint(MaterialTheme.colorScheme.onPrimaryContainer),)
}

/**
 * Private, so within this file it is reached only through the title slot of AgentsListViewAppBar.
 */
@ExperimentalMaterial3Api
@Composable
private fun ActivityListViewAgentsAppBarTitle()  {
    Text(
        text =  stringResource(R.string.confirmation))
}

/**
 * Used as the navigationIcon of the agents app bar, which places it before the title.
 */
@ExperimentalMaterial3Api
@Composable
private fun ActivityListViewAgentsBackIcon()  {
    Image(painter =  painterResource(R.drawable.icon_arrow_back),
        contentDescription = stringResource(R.string.back),
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
            )
}

/**
 * Has no size modifier, so it draws at the drawable's intrinsic size. It also has no opt-in
 * annotation, so callers have no requirement.
 */
@Composable
internal fun MoreIconImage()  {
    Image(painter =  painterResource(R.drawable.icon_more_vert),
        contentDescription = stringResource(R.string.more),
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
            )
}


/**
 * Sets the menu-row pattern shared by the next few functions: icon, a 5 dp gap, then the label,
 * all vertically centered. The positional second argument to Image is its contentDescription.
 */
@ExperimentalMaterial3Api
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun MessageInfoMenuText() {
    Row (
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ){

        // Fixed at 20 dp, so the icon keeps the same footprint next to the label whatever the
        // drawable's own size is.
        Image(painter =  painterResource(R.drawable.icon_info),
            stringResource(R.string.info),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(
                MaterialTheme.colorScheme.onSurface),
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = stringResource(R.string.info))
    }

}

/**
 * Among these menu rows, only this icon takes the theme's primary color. The others use onSurface.
 */
@ExperimentalMaterial3Api
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun MessageAttachmentMenuText() {
    Row (
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ){

        Image(painter =  painterResource(R.drawable.icon_attach_file),
            stringResource(R.string.attachments),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(
                MaterialTheme.colorScheme.primary),
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = stringResource(R.string.attachments))
    }

}
@ExperimentalMaterial3Api
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun MessageEndChatMenuText() {
    Row (
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ){

        // The end_chat string serves as both the icon's content description and the visible label.
        Image(painter =  painterResource(R.drawable.chat_close),
            stringResource(R.string.end_chat),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(
                MaterialTheme.colorScheme.onSurface),
                )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = stringResource(R.string.end_chat))
    }

}

@ExperimentalMaterial3Api
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun MessageCopyMenuText() {
    Row (
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ){

        // No size modifier, so unlike the 20 dp info and attachment icons this one draws at its
        // intrinsic size. Its description uses the copy string, while the label below uses
        // copy_clipboard.
        Image(painter =  painterResource(R.drawable.icon_content_copy),
            stringResource(R.string.copy),
            colorFilter = ColorFilter.tint(
                MaterialTheme.colorScheme.onSurface),
            )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = stringResource(R.string.copy_clipboard))
    }

}


@ExperimentalMaterial3Api
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun MessageReplyMenuText() {
    Row (
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ){
        // At 16 dp, this is the smallest icon among these menu rows.
        Image(painter =  painterResource(R.drawable.icon_reply),
            stringResource(R.string.reply),
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(
                MaterialTheme.colorScheme.onSurface),
            )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = stringResource(R.string.reply))
    }

}

/**
 * Same layout as MessageInfoMenuText, but the icon is unsized and the label is message_info
 * instead of info.
 */
@ExperimentalMaterial3Api
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun MessageInfoMenuIcon() {
    Row (
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ){
        Image(
            painter = painterResource(R.drawable.icon_info),
            contentDescription = stringResource(R.string.info),
            colorFilter= ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = stringResource(R.string.message_info))
    }
}

/**
 * Carries no opt-in or API annotations, so it can be called without either requirement.
 */
@Composable
internal fun AttachmentsText() {
    Text(
        text =  stringResource(R.string.attachments))
}

/**
 * A standalone 18 dp copy icon with no label, for places that need only the icon.
 */
@ExperimentalMaterial3Api
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun MessageCopyIcon() {
    Image(
        painter = painterResource(R.drawable.icon_content_copy),
        contentDescription = stringResource(R.string.copy),
        modifier = Modifier.size(18.dp),
        colorFilter= ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
}

/**
 * Title lambda for the center-aligned bar below. CenterAlignedTopAppBar centers it horizontally.
 */
@ExperimentalMaterial3Api
private val centerAlignedTopAppBarContent = @Composable  {
    Text(
        text = stringResource(R.string.select_channel))
}

@ExperimentalMaterial3Api
@Composable
internal fun ChatFilterIconImage() {
    Image(painter =  painterResource(R.drawable.icon_filter_list),
        contentDescription = stringResource(R.string.filter),
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
        )
}

@ExperimentalMaterial3Api
@Composable
internal fun AssociatedAgentsIconImage() {
    Image(painter =  painterResource(R.drawable.icon_account_circle),
        contentDescription = stringResource(R.string.associage_agent),
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
        )
}

@Composable
internal fun ChatBubbleIconImage() {
    Image(painter =  painterResource(R.drawable.icon_chat_bubble),
        contentDescription = stringResource(R.string.im_message),
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
        )
}

@ExperimentalMaterial3Api
private val centerAlignedTopAppBar = @Composable { CenterAlignedTopAppBar(
    title=centerAlignedTopAppBarContent,
)}

/**
 * Callers need API 33 and experimental Material 3 opt-in, although the bar itself is built only
 * from the properties above.
 */
@ExperimentalMaterial3Api
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun CenterAlignedAppBar() {
        // fillMaxHeight gives the Column free vertical space, and SpaceAround with one child
        // splits that space equally above and below it. For example, with 800 dp available and a
        // 64 dp bar, 368 dp goes on each side and the bar sits in the vertical middle.
        Column(
            verticalArrangement  = Arrangement.SpaceAround,
            modifier = Modifier.fillMaxHeight()
        ) {
                centerAlignedTopAppBar()
        }
}

/**
 * Uses the same rounded inversePrimary card as IMListView, but with no width modifier on the card.
 */
@ExperimentalMaterial3Api
@Composable
internal fun AgentsListViewAppBar() {
    Card(
        shape = RoundedCornerShape(CornerSize(10.dp), CornerSize(10.dp),CornerSize(10.dp),CornerSize(10.dp)),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.inversePrimary
        )
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement  = Arrangement.SpaceAround
        ) {
            // The back icon goes in the navigationIcon slot so it comes before the title.
            // wrapContentHeight keeps the bar at its measured height if the parent offers a taller
            // minimum.
            TopAppBar(
                title = { ActivityListViewAgentsAppBarTitle()},
                modifier = Modifier
                    .wrapContentHeight()
                ,
                navigationIcon = @Composable { ActivityListViewAgentsBackIcon()}
            )
            // Emitted after the app bar, so the agents list stacks below it.
            AgentsListView()
        }
    }

}

/**
 * Lays out a header row with a close icon and a one-line title, then a row holding the details
 * label. The outer padding is 5 dp at the sides and 20 dp at the top and bottom.
 */
@ExperimentalMaterial3Api
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun ShowMessageInputLayout() {
    Column (
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(start = 5.dp, top = 20.dp, bottom = 20.dp, end = 5.dp)

    ) {

        Row (
            modifier = Modifier.padding(bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ){
            ChatListViewComposables.TitleCloseIconImage()
            Spacer(modifier = Modifier.width(10.dp))
            // maxLines 1 with Ellipsis cuts a long localized title to a single line that ends in
            // an ellipsis instead of wrapping.
            Text(
                text = stringResource(R.string.message_info),
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .wrapContentWidth(Alignment.Start)
            )
        }
        // The 5 dp end padding keeps the details content off the right edge of the panel.
        Row (
            modifier = Modifier
                .wrapContentHeight()
                .padding(end = 5.dp)
        ) {
            MessageDetailsList.DetailsLabel()
        }

    }

}

/**
 * Confirmation panel built from three stacked rows. The first is a centered title card and the
 * second a description card on surfaceContainerHighest. The third is a card holding the Cancel and
 * End chat text buttons.
 */
@ExperimentalMaterial3Api
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
internal fun EndChat() {

    Column (
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(
                start = 15.dp,
                top = 20.dp,
                bottom = 10.dp,
                end = 15.dp
            ),
    ) {

        Row(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = 5.dp,
                    top = 5.dp,
                    bottom = 5.dp,
                    end = 5.dp
                ),
        ) {
            // No colors argument, so the card uses the CardDefaults container color. The 10 dp
            // bottom padding is applied outside the card and separates it from the description.
            Card(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(bottom = 10.dp),
                shape = RoundedCornerShape(
                    CornerSize(10.dp),
                    CornerSize(10.dp),
                    CornerSize(10.dp),
                    CornerSize(10.dp)
                ),
            ) {
                // fillMaxWidth gives the text the card's full available width. TextAlign.Center
                // then centers it across that width instead of within the text's own bounds.
                Text(
                    text = stringResource(R.string.end_chat_tittle),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                )
            }
        }

            Row(
                modifier = Modifier
                    .wrapContentHeight()
            ) {
                // The surfaceContainerHighest container sets the description apart from the title
                // card's default container color.
                Card(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(bottom = 10.dp),
                    shape = RoundedCornerShape(
                        CornerSize(10.dp),
                        CornerSize(10.dp),
                        CornerSize(10.dp),
                        CornerSize(10.dp)
                    ),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainerHighest
                    )
                ) {
                    // The 10 dp start and end padding keeps the description text off the card's
                    // edges, since the card itself adds no inner padding.
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(start = 10.dp, end = 10.dp),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.SpaceAround
                    ) {

                        Text(
                            text = stringResource(R.string.end_chat_desc),
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier
                        )
                    }
                }
        }
            Row  (
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
            ) {

                // Corners are given as top-start, top-end, bottom-end, bottom-start. So 0, 0, 10,
                // 10 gives a square top edge and a rounded bottom edge.
                Card(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),

                    shape = RoundedCornerShape(
                        CornerSize(0.dp),
                        CornerSize(0.dp),
                        CornerSize(10.dp),
                        CornerSize(10.dp)
                    ),
            ) {

                // Cancel is emitted before End chat, so it sits on the start side of the row.
                Row (
                    modifier = Modifier
                        .wrapContentWidth(),
                    horizontalArrangement = Arrangement.SpaceAround
                ){
                    // Both button labels use labelSmall, smaller than the titleMedium title above.
                    TextButton(

                    onClick = { }) {
                    Text(
                        text = stringResource(R.string.cancel),
                        style = MaterialTheme.typography.labelSmall,
                        modifier = Modifier
                    )
                }
                    TextButton(
                        onClick = { }) {
                        Text(
                            text = stringResource(R.string.end_chat),
                            style = MaterialTheme.typography.labelSmall,
                            modifier = Modifier
                        )
                    }


                }
                }
        }
    }
}

/**
 * Stacks the new-message app bar over the recipient content, inside the same rounded
 * inversePrimary card used by IMListView.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@ExperimentalMaterial3Api
@Composable
internal fun NewMessage() {
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(CornerSize(10.dp), CornerSize(10.dp),CornerSize(10.dp),CornerSize(10.dp)),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.inversePrimary
        )
    ) {
        // Painting the Column with inversePrimary, the card's own container color, keeps the area
        // behind the children the same color as the card.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(MaterialTheme.colorScheme.inversePrimary),
        ) {
            NewMessageTopAppBar()
            NewMessageContent()
        }
    }

}

/**
 * The 10 dp bottom padding separates the bar from the content below it.
 */
@ExperimentalMaterial3Api
@Composable
private fun NewMessageTopAppBar() {
    TopAppBar(
        title = { NewMessageTopAppBarTitle() },
        modifier = Modifier
            .padding(bottom = 10.dp),
        navigationIcon = @Composable  { NewMessageCloseIcon()}
    )
}
/**
 * Fixed at 20 dp and tinted onSurface. It fills the navigationIcon slot, which places it before
 * the title.
 */
@ExperimentalMaterial3Api
@Composable
private fun NewMessageCloseIcon() {
    Image(painter =  painterResource(R.drawable.icon_close),
        contentDescription = stringResource(R.string.location),
        modifier = Modifier.size(20.dp),
        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface))
}

@ExperimentalMaterial3Api
@Composable
private fun NewMessageTopAppBarTitle()  {
    // The title slot holds two lines: the heading in the slot's default text style, with a smaller
    // bodySmall description under it.
    Column {
        Text(
            text = stringResource(R.string.new_message))
        Text(
            text = stringResource(R.string.new_message_desc),
            style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Order is the header, then the search filter with 10 dp below it, then the presence view.
 */
@ExperimentalMaterial3Api
@Composable
private fun NewMessageContent() {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement  = Arrangement.SpaceAround
    ) {
        NewMessageContentHeader()
        Row (
            modifier = Modifier.padding(bottom = 10.dp),
        ){
            SearchFilter()
        }
        PresenceView()
    }
}
@ExperimentalMaterial3Api
@Composable
private fun NewMessageContentHeader() {
    Column(
        modifier =Modifier.wrapContentHeight().fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement  = Arrangement.SpaceAround,
    ) {
        // The Column's CenterHorizontally centers this whole Row, including the trailing 10 dp
        // Spacer. As a result, the label's own center sits 5 dp left of the true center.
        Row(
            modifier = Modifier.padding(top = 10.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.to),
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
    }
}

/**
 * Plain label with no opt-in or API annotations, so it puts no requirement on callers.
 */
@Composable
internal fun LogsDetailText() {
    Text(
        text =  stringResource(R.string.logs_detail))
}
