package unnamed;

class PostListPlaceholder {
}
