package posts

import classes.PostCategory

/**
 * A class's post, by the section it belongs to; the class section menu's tabs are made from these.
 */
class Post(val category: PostCategory)
